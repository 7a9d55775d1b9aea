/*
 * RatingSubmitListener reads the same slot when it is given the same array, which is how the two
 * listeners share the choice.
 */
package app.vpn;

import android.widget.RatingBar;

import com.zenlanix.freevpn.R;

/**
 * Keeps the chosen rating in the shared array and shows the emoji for it.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public static final int[] emojis = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5};

    public final RatingDialogHolder holder;
    public final float[] selectedRating;

    public RatingChangeListener(RatingDialogHolder holder, float[] selectedRating) {
        this.holder = holder;
        this.selectedRating = selectedRating;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        selectedRating[0] = rating;
        // Rounds and clamps to 1..5 before indexing: 0 gives emoji 1 (index 0), 3.6 rounds to 4
        // for index 3, and 5 gives index 4.
        int index = Math.max(1, Math.min(5, Math.round(rating))) - 1;
        holder.emojiIcon.setImageResource(emojis[index]);
    }
}
