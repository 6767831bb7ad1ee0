/*
 * Builds the quit prompt fully in code: a message above a right-aligned row of three buttons,
 * padded in dp scaled by AdSize density. Each button hands off to one of the three listeners
 * passed in. Yes dismisses and then calls onExitEvent. More leaves the dialog open. No goes
 * through cancel, so a tap on No and the back key both end in onCancelEvent. The stored style is
 * not read anywhere in this class.
 */
package ads.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetia.star.ads.AdSize;
import com.evnetia.star.ads.dialog.listener.OnExitListener;
import com.evnetia.star.ads.dialog.listener.OnMoreListener;
import com.evnetia.star.ads.dialog.listener.OnNoListener;

/**
 * Asks whether to quit: "Yes" exits, "More Games" opens the more-games page over this dialog,
 * "No" and back close it.
 */
public class ExitDialog extends Dialog {
    // the config's exit dialog style; all styles look the same
    private int style;

    /**
     * All three listeners must be non-null, because each one is called with no null check.
     */
    public ExitDialog(Context context, int style, final OnExitListener exitListener, final OnMoreListener moreListener,
                      final OnNoListener noListener) {
        super(context);
        this.style = style;
        float density = AdSize.getDensity();
        setTitle("Exit");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sets 16 dp on the left, top and right and 8 dp at the bottom, cast to int pixels; at
        // density 2.0 that gives 32, 32, 32 and 16 px.
        root.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), (int) (8 * density));
        TextView message = new TextView(context);
        message.setText("Do you want to quit the game?");
        message.setTextSize(18);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.RIGHT);
        Button yes = new Button(context);
        yes.setText("Yes");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onExitEvent, so the dialog's window is already gone if the
                // listener finishes the activity.
                dismiss();
                exitListener.onExitEvent();
            }
        });
        Button more = new Button(context);
        more.setText("More Games");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; whatever the listener shows appears while this
                // dialog is still open.
                moreListener.onMoreClick();
            }
        });
        Button no = new Button(context);
        no.setText("No");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses and runs the cancel listener below
                cancel();
            }
        });
        buttons.addView(yes);
        buttons.addView(more);
        buttons.addView(no);
        root.addView(buttons);
        setContentView(root);

        // Back also cancels the dialog, so this listener is reached both by the back key and by
        // the No button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                noListener.onCancelEvent();
            }
        });
    }
}
