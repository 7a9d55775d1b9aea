// Stand-in for the PEM object type written by the app/pem fragments; compile-only, no behaviour.
package app.pem;

public interface Certificate {
}
