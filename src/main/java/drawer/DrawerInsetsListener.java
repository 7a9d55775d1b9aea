package drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener(DrawerLayout drawerLayout) {

    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Inform the drawer whether a top inset is applied
        final boolean applyingInsets = insets.getSystemWindowInsetTop() > 0;
        final DrawerLayout drawerLayout = (DrawerLayout) v;
        drawerLayout.setChildInsets(androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(insets), applyingInsets);
        // Drawing is skipped only when there is no top inset and no background to draw.
        drawerLayout.setWillNotDraw(!applyingInsets && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout(); // So that it gets the newly applied insets.
        // Consumed insets are returned so they are not passed on to children.
        return insets.consumeSystemWindowInsets();
    }
}
