/*
 * Mediates between a messages screen and MessagesInteractor: building it immediately requests the
 * chat, and sendMessage posts a new message. Every interactor callback first hides the loading
 * indicator, then passes the outcome to the view.
 */
package net.kt.el3abeksab.messages;

import android.content.Context;

import java.util.List;

public class MessagePresenter implements MessagesInteractor.MessageListener {

    
    Context context ;
    MessagesView messagesView ;
    
    MessagesInteractor interactor ;
    
    /**
     * The constructor calls getMessages, so the view's showLoading runs before construction
     * finishes; the view must already be able to show its loading dialog.
     */
    MessagePresenter (Context context , MessagesView view) {
        this.context = context ;
        messagesView = view ;
        
        interactor = new MessagesInteractor();

        getMessages();
    }
    
    private void getMessages() {
        messagesView.showLoading();
        interactor.getMessages(context , this);
    }

    @Override
    public void showMessages(List<MessagesModel> messages) {
        messagesView.hideLoading();
        
        messagesView.showMessages(messages);
    }

    @Override
    public void messageSendSuccess() {
        // After a successful send, the view reloads the whole chat rather than appending the
        // message locally.
        messagesView.hideLoading();
        messagesView.reFresh();
    }

    @Override
    public void showNetworkError() {
        messagesView.hideLoading();
        messagesView.showNetworkIssue();
    }

    @Override
    public void showIssue() {
        messagesView.hideLoading();
        messagesView.showOtherIssue();
    }

    public void sendMessage(Context context, String messageBody) {
        messagesView.showLoading();
        interactor.sendMessage(context , messageBody , this);
    }
}
