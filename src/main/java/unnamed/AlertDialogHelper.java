/*
 * Shows a non-cancelable dialog from the custom_alert layout, renders an HTML string in its text
 * view, and on the single button press dismisses the dialog and calls the given BtnClk with 0.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.def.obj.BtnClk;
import com.talretix.initialcheck.R;
import com.talretix.initialcheck.internal.InitialCheck;

public final class AlertDialogHelper {

    public static void showHtmlAlert(String htmlString, BtnClk buttonClickListener) {
        Dialog dialog = new Dialog(InitialCheck.ctx, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.custom_alert);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.tv1);
        // Strings over 200 characters, such as one of 250, get 12sp text so more fits; shorter
        // ones keep the layout's size.
        if(htmlString.length()>200){
            text.setTextSize(12);
        }
        Button dialogButton = dialog.findViewById(R.id.b1);
        text.setText(HtmlCompat.fromHtml(htmlString,HtmlCompat.FROM_HTML_MODE_LEGACY));
        dialogButton.setOnClickListener(view -> {
            dialog.dismiss();
            buttonClickListener.btnclk(0);
        });
        try{
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
