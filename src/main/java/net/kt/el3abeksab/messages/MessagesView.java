/*
 * Screen contract driven by the messages presenter: a loading indicator, fetch and send actions,
 * two error displays, list rendering and a full reload.
 */
package net.kt.el3abeksab.messages;

import java.util.List;

public interface MessagesView {
    void showLoading();
    void hideLoading();

    void getMessages ();
    void sendMessage();

    void showNetworkIssue();
    void showOtherIssue();
    
    void showMessages(List<MessagesModel> messages);
    void reFresh();
}
