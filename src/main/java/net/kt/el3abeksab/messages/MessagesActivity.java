/*
 * Chat screen that lists the conversation as user or admin bubbles and sends new messages through
 * MessagePresenter. Creating the presenter starts the fetch, so the views and the loading dialog
 * are set up first. A successful send restarts the activity to reload the chat, and dismissing
 * either error dialog closes the screen.
 */
package net.kt.el3abeksab.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.CustomToast;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;

public class MessagesActivity extends AppCompatActivity
        implements MessagesView , View.OnClickListener
    , DialogTextDismiss.DialogTextDismissListener
{

    LinearLayout llMessagesContainer ;
    Button btnSend ;
    EditText etMessage ;

    DialogLoading dialogLoading ;

    MessagePresenter presenter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        // init must run before getMessages. The presenter's constructor calls showLoading, which
        // uses dialogLoading, so with the order swapped the dialog would still be null.
        init();

        getMessages();


    }

    private void init() {
        llMessagesContainer = findViewById(R.id.messages_ll_messages_container);

        btnSend = findViewById(R.id.message_btn);
        etMessage = findViewById(R.id.message_et);
        
        dialogLoading = new DialogLoading(this , this);


        btnSend.setOnClickListener(this);

    }

    @Override
    public void showLoading() {
        dialogLoading.showDialog();
    }

    @Override
    public void hideLoading() {
        dialogLoading.dismissDialog();
    }

    /**
     * Each call builds a fresh presenter, and its constructor fires the request, so calling this
     * again replaces presenter and fetches the chat again.
     */
    @Override
    public void getMessages() {
        presenter = new MessagePresenter(this , this);
    }

    @Override
    public void sendMessage() {
        // The text is trimmed before the empty check, so input of only spaces such as "   "
        // becomes "" and gets the toast instead of being sent.
        String messageBody = etMessage.getText().toString().trim();

        if (TextUtils.isEmpty(messageBody)) {
            String message = getResources().getString(R.string.please_write_message) ;
            new CustomToast(this , message );
        } else {
            presenter.sendMessage(this  ,messageBody);
        }
    }

    @Override
    public void showNetworkIssue() {
        String notify = getResources().getString(R.string.notify);
        String network = getResources().getString(R.string.network_issue);
        String backToHome = getResources().getString(R.string.back_to_home);

        // This activity is passed as the dismiss listener, so closing the dialog reaches
        // whenDismissClicked and finishes the screen.
        new DialogTextDismiss(this , this ,
                notify , network , this , backToHome);

    }

    @Override
    public void showOtherIssue() {
        String notify = getResources().getString(R.string.notify);
        String other = getResources().getString(R.string.errot_occur_try_again2);
        String backToHome = getResources().getString(R.string.back_to_home);

        new DialogTextDismiss(this , this ,
                notify , other , this , backToHome);

    }

    @Override
    public void showMessages(List<MessagesModel> messages) {
        // The container is cleared first, so a new list replaces the old bubbles instead of
        // stacking below them.
        llMessagesContainer.removeAllViews();

        for (int i = 0 ; i < messages.size() ; i ++) {
        
            // Only a sender exactly equal to "user" gets the user bubble. Any other value is drawn
            // as an admin message, including a null sender, which TextUtils.equals treats as
            // unequal.
            if (TextUtils.equals(messages.get(i).sender,"user")) {
                View userLayout = LayoutInflater.from(this).inflate(R.layout.user_message,null);
                TextView tvMessage = userLayout.findViewById(R.id.tv_user_message);
                tvMessage.setText(messages.get(i).message);
                llMessagesContainer.addView(userLayout);
            } else {
                View adminLayout = LayoutInflater.from(this).inflate(R.layout.admin_message,null);
                TextView tvMessage = adminLayout.findViewById(R.id.tv_admin_message);
                tvMessage.setText(messages.get(i).message);
                llMessagesContainer.addView(adminLayout);
            }
        }

    }

    @Override
    public void reFresh() {
        // Restarts the screen: the new instance runs onCreate and fetches the full chat again, and
        // finish removes this one so only one copy stays on the back stack.
        startActivity(new Intent(this ,MessagesActivity.class));
        finish();
    }

    // on message sended
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.message_btn) {
            sendMessage();
        }
    }

    // when dismiss dialog
    @Override
    public void whenDismissClicked(Boolean accept) {
        // The accept flag is ignored, so any dismissal closes the screen.
        finish();
    }
}
