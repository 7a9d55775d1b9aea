// Stand-in for the Kotlin default-constructor marker type used by the app/ads WrapperAdapter fragment; compile-only, no behaviour.
package support;

public final class ConstructorMarker {
}
