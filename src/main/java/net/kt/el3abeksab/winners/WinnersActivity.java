/*
 * Shows the winners screen. onCreate wires up the views, and then creating a WinnersPresenter
 * starts the fetch. The presenter calls back into the WinnersView methods here to show or hide the
 * loading dialog, fill the list, or open an error dialog. Both the back image and the button on
 * any error dialog close the activity.
 */
package net.kt.el3abeksab.winners;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.DialogLoading;
import net.kt.el3abeksab.helper.DialogTextDismiss;

public class WinnersActivity extends AppCompatActivity implements WinnersView, DialogTextDismiss.DialogTextDismissListener {


    ListView mLv;
    DialogLoading dialogLoading;
    ImageView mIvBack;

    WinnersPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);
        // init must run before getWinners, because building the presenter calls showLoading
        // straight away, and that needs dialogLoading to exist.
        init();
        getWinners();
    }

    private void init() {

        mLv = findViewById(R.id.winners_lv);
        dialogLoading = new DialogLoading(this, this);
        mIvBack = findViewById(R.id.winners_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getWinners() {
        // Constructing the presenter is what starts the request; the reference is only stored
        // here.
        presenter = new WinnersPresenter(this, this);
    }

    @Override
    public void showLoading() {
        dialogLoading.showDialog();
    }

    @Override
    public void hideLoading() {
        dialogLoading.dismissDialog();
    }

    @Override
    public void showNetworkIssue() {
        String title = getResources().getString(R.string.notify);
        String body = getResources().getString(R.string.network_issue);
        String buttonText = getResources().getString(R.string.back_to_home);
        // This activity is both the dialog's context and its dismiss listener, so pressing the
        // dialog's button ends up in whenDismissClicked.
        new DialogTextDismiss(this, this, title, body, this, buttonText);
    }

    @Override
    public void showOtherIssue() {
        String title = getResources().getString(R.string.notify);
        String body = getResources().getString(R.string.errot_occur_try_again2);
        String buttonText = getResources().getString(R.string.back_to_home);
        new DialogTextDismiss(this, this, title, body, this, buttonText);
    }

    @Override
    public void showWinners(List<WinnersModel> winnersModels) {

        WinnersAdapter adapter = new WinnersAdapter(this, winnersModels);
        // A new adapter replaces any earlier one on each call, so the list shows exactly the
        // models given.
        mLv.setAdapter(adapter);


    }

    @Override
    public void whenDismissClicked(Boolean outComes) {
        // The outcome flag is ignored, so every error dialog closes the screen when dismissed.
        finish();
    }
}
