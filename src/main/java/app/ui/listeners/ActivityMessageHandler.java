/*
 * Routes messages from a socket layer to whichever screen, dialog or view created the handler,
 * using the final `kind` chosen at construction to decide how to cast `target` and how to read the
 * Message. For the screen kinds, arg1 of 1 means `obj` carries received text. Register-success
 * text triggers a reply through Socket_Connect.sendMessage, and other text is passed to the
 * screen's own parser. arg1 of 0 with arg2 of 0, 9 or 6 sends an identifier, shows an error
 * dialog, or shows a success dialog. Kind 13 relays dialog button clicks and dismiss requests, and
 * any other kind fades out and hides an AnimatedView. Each path swallows its exceptions and prints
 * their stack traces, so a bad message is dropped rather than crashing the looper thread.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.caldatro.sockettelkarnet.activites.Act_Active_GPRS;
import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Act_ShowOnLineLocation;
import com.caldatro.sockettelkarnet.activites.Sharj;
import com.caldatro.sockettelkarnet.activites.SpeedActivity;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_AddCar;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Power;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.ref.WeakReference;

import widget.AnimatedView;

public final class ActivityMessageHandler extends Handler {

    // selects which target this handler serves
    public final int kind;
    /**
     * Holds the receiver that handleMessage casts according to `kind`: an activity or dialog class
     * for kinds 0–12, a WeakReference to a dialog for kind 13, and an AnimatedView for the default
     * branch. It is public and mutable, so callers may set or replace it after construction.
     */
    public Object target;

    /**
     * Sets kind 13 for dialog button dispatch and leaves `target` null, so a WeakReference to the
     * dialog must be stored in `target` before a button message arrives. The no-argument Handler
     * constructor binds to the calling thread's Looper.
     */
    public ActivityMessageHandler() {
        super();
        this.kind = 13;
    }

    /**
     * The `kind` passed here must match the activity's class as cast in handleMessage. For
     * example, kind 9 requires a Sharj instance. With a mismatched kind, the cast throws
     * ClassCastException, which the outer catch prints, and every message is silently dropped.
     */
    public ActivityMessageHandler(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Kind 14 has no case label, so every message sent to this handler takes the default fade-out
     * branch. Messages run on the given Looper instead of the constructing thread's.
     */
    public ActivityMessageHandler(AnimatedView animatedView, Looper looper) {
        super(looper);
        this.kind = 14;
        this.target = animatedView;
    }

    /**
     * Kind 6 handler for Act_MainActivity. It takes text from obj, the message type from arg1 and
     * a code from arg2, then either replies on the socket, forwards the text to the activity, or
     * shows a dialog.
     */
    private void handleMainMessage(Message message)
    {
        try {


            // A null obj throws NullPointerException here, before the inner try. The outer catch
            // prints it, so the message is ignored.
            String st = message.obj.toString();



            int flag = message.arg1;




            Act_MainActivity mainActivity = (Act_MainActivity) target;
            try {
                if(flag==1){


                    String xm;


                    // Appends the code for the activity's parser; with st "*pos*12" and arg2 5, xm
                    // becomes "*pos*12    No: 5".
                    xm=  st+"    No: "+message.arg2;
                    // The appended suffix cannot contain either marker string, so these two tests
                    // effectively check st alone. Text containing the SMS marker is ignored.
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        // While `connecting` is true, the stored car code and password are resent
                        // with false as the last argument. Otherwise an "*ans*" packet is built
                        // from the session values, for example "*ans*D1*C7*pw*tell".
                        if(mainActivity.connecting){
                            Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                        }
                        else
                        {
                            Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                        }
                    } else {
                        // Any other received text goes to the activity with both the decorated xm
                        // and the raw st.
                        mainActivity.onDataReceived(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){

                    // Here the activity builds and sends the identifier itself, whereas several
                    // other kinds send "*ID*" plus the device id inline.
                    mainActivity.sendIdentifier();
                }
                else if(flag==0 && message.arg2==9 ){

                    mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }
                else if(flag==0 && message.arg2==6 ){
                    // A success dialog appears only while `connecting` is true and the text does
                    // not contain "*ID". For example, st "*ID*42" shows nothing, so the identifier
                    // send is not reported as a user action.
                    if(mainActivity.connecting){
                        if(!st.contains("*ID"))
                        mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                    }
                }


                // The base Handler implementation does nothing; the call runs only when no branch
                // above threw.
                super.handleMessage(message);
            } catch (Exception ex) {
                // The inner catch covers failures in sending, parsing and dialogs; the outer catch
                // below covers the null obj and the cast.
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void handleSettingErrorsMessage(Message message)
    {
        try {


            // Logs the raw text through Sentry's logcat adapter before the cast, so the text is
            // recorded even when the cast fails.
            String st = message.obj.toString();
            SentryLogcatAdapter.e("Error","st=="+st);



            int flag = message.arg1;




            Act_SettingErrors activity = (Act_SettingErrors) this.target;
            try {
                if(flag==1){


                    String xm;


                    xm=  st+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        if(activity.connecting){
                            Socket_Connect.sendMessage(activity.lastCarCode, activity.lastPass,false);
                        }
                        else
                        {
                            Socket_Connect.sendMessage("*ans*"+activity.sessionManager.getDeviceId()+"*"+activity.sessionManager.getCarCode()+"*"+activity.sessionManager.getPassword()+"*"+"tell","",true);
                        }
                    } else {
                        activity.onDataReceived(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){


                    // Sends "*ID*" plus the device id, for example "*ID*D1". Clearing `connecting`
                    // right after means a later arg2 of 6 shows no success dialog, and a later
                    // register reply sends the "*ans*" packet, until the activity sets
                    // `connecting` again.
                    Socket_Connect.sendMessage("*ID*"+activity.sessionManager.getDeviceId(),"",true);
                    activity.connecting=false;




                }
                else if(flag==0 && message.arg2==9 ){

                    activity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }
                else if(flag==0 && message.arg2==6 ){
                    if(activity.connecting){
                        if(!st.contains("*ID"))
                            activity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                    }
                }


                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void handleOnLineLocationMessage(Message message)
    {
        try {


            // Kind 8 handler: it always answers a register reply with the "*ans*…*tell" packet,
            // with no `connecting` check. It also has no arg2 6 branch.
            String st = message.obj.toString();



            int flag = message.arg1;




            Act_ShowOnLineLocation mainActivity = (Act_ShowOnLineLocation) target;
            try {
                if(flag==1){


                    String xm;


                    xm=  st+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                    } else {
                        // Other received text goes to the activity's handleCarUpdate instead of
                        // onDataReceived.
                        mainActivity.handleCarUpdate(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){

                    mainActivity.sendIdentifier();
                }
                else if(flag==0 && message.arg2==9 ){

                    // This target exposes its dialog helper as `dialog`, not `dialogHelper`.
                    mainActivity.dialog.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }


                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    private void handleSharjMessage(Message message)
    {
        try {

            String st = message.obj.toString();
            // Logs the whole Message, including what, arg1, arg2 and obj, rather than only the
            // text.
            SentryLogcatAdapter.e("Dilaog_Silent",message.toString());



            int flag = message.arg1;
            Sharj sharj = (Sharj) this.target;
            try {
                if(flag==1){


                    String xm;


                    xm=  st+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        // No else follows this chain, so received text other than the two markers
                        // is not forwarded anywhere for this kind.
                        if(sharj.connecting){
                            Socket_Connect.sendMessage(sharj.lastCarCode, sharj.lastPass,false);
                        }
                        else
                        {
                            Socket_Connect.sendMessage("*ans*"+sharj.sessionManager.getDeviceId()+"*"+sharj.sessionManager.getCarCode()+"*"+sharj.sessionManager.getPassword()+"*"+"tell","",true);
                        }
                    }


                }
                else if(flag==0 && message.arg2==0 ){


                    // The same identifier send and `connecting` reset as in the settings-errors
                    // handler.
                    Socket_Connect.sendMessage("*ID*"+sharj.sessionManager.getDeviceId(),"",true);
                    sharj.connecting=false;




                }
                else if(flag==0 && message.arg2==9 ){

                    sharj.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }
                else if(flag==0 && message.arg2==6 ){
                    if(sharj.connecting){
                        if(!st.contains("*ID"))
                            sharj.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                    }
                }



                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    private void handleSpeedMessage(Message message)
    {
        try {


            String st = message.obj.toString();



            int flag = message.arg1;




            // Kind 10 handler with the same shape as the settings-errors one: flag-1 text is
            // forwarded, and arg2 of 0 sends "*ID*" and clears `connecting`.
            SpeedActivity mainActivity = (SpeedActivity) target;
            try {
                if(flag==1){


                    String xm;


                    xm=  st+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        if(mainActivity.connecting){
                            Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                        }
                        else
                        {
                            Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                        }
                    } else {
                        mainActivity.onDataReceived(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){


                    Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                    mainActivity.connecting=false;




                }
                else if(flag==0 && message.arg2==9 ){

                    mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }
                else if(flag==0 && message.arg2==6 ){
                    if(mainActivity.connecting){
                        if(!st.contains("*ID"))
                            mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                    }
                }


                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void handleAddCarMessage(Message message)
    {
        try {


            String st = message.obj.toString();



            int flag = message.arg1;




            Dialog_AddCar mainActivity = (Dialog_AddCar) target;
            try {
                if(flag==1){


                    String xm;


                    // Starting from a StringBuilder gives the same string as plain concatenation,
                    // st followed by "    No: " and the code.
                    xm=  new StringBuilder(st)+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {
                        // The add-car reply uses a trimmed device id, the dialog's own carCode
                        // field and "sav-" plus its phoneDevice instead of "tell". For example,
                        // "*ans*D1*C7*pw*sav-0912". It has no `connecting` branch.
                        Socket_Connect.sendMessage(("*ans*"+mainActivity.sessionManager.getDeviceId().trim()+"*"+mainActivity.carCode+"*"+mainActivity.sessionManager.getPassword()+"*"+"sav-"+mainActivity.phoneDevice),"",true);

                    } else {
                        mainActivity.parseCarResponse(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){


                    // The device id is trimmed here as well, so stray whitespace in the stored id
                    // never reaches the socket for this kind; this branch does not touch any
                    // connecting flag.
                    Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId().trim(),"",true);
                }
                else if(flag==0 && message.arg2==9 ){

                    // This dialog's helper field is `showDialog`.
                    mainActivity.showDialog.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }


                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    private void handlePowerMessage(Message message)
    {
        try {


            String st = message.obj.toString();



            int flag = message.arg1;




            // Kind 12 handler with the same branches and `connecting` handling as the speed and
            // settings-errors handlers.
            Dialog_Power mainActivity = (Dialog_Power) target;
            try {
                if(flag==1){


                    String xm;


                    xm=  st+"    No: "+message.arg2;
                    if (xm.contains("Send SMS Success!")) {

                    }
                    else if (xm.contains("*success*Device register successful")) {

                        if(mainActivity.connecting){
                            Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                        }
                        else
                        {
                            Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                        }
                    } else {
                        mainActivity.onDataReceived(xm,st);

                    }


                }
                else if(flag==0 && message.arg2==0 ){


                    Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                    mainActivity.connecting=false;




                }
                else if(flag==0 && message.arg2==9 ){

                    mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                }
                else if(flag==0 && message.arg2==6 ){
                    if(mainActivity.connecting){
                        if(!st.contains("*ID"))
                            mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                    }
                }


                super.handleMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Dispatches on the final `kind`. Kinds 0–5 are handled inline, 6–12 by the private methods
     * above, 13 relays dialog events, and any other value, including the 14 set by the
     * AnimatedView constructor, runs the fade-out.
     */
    @Override
    public final void handleMessage(Message message) {

        switch (kind) {
            case 0: {
                try {


                    // Kind 0 logs each message before any parsing, so a message is recorded even
                    // if obj is null.
                    SentryLogcatAdapter.e("Act_Active_GPRS",message.toString());
                    String st = message.obj.toString();



                    int flag = message.arg1;




                    Act_Active_GPRS mainActivity = (Act_Active_GPRS) target;
                    try {
                        if(flag==1){


                            String xm;


                            xm=  st+"    No: "+message.arg2;
                            // For this kind, flag-1 text other than the two markers is neither
                            // forwarded nor shown.
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                if(mainActivity.connecting){
                                    Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                                }
                                else
                                {
                                    Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                                }
                            }


                        }
                        else if(flag==0 && message.arg2==0 ){


                            Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                            // This reset affects both later arg2 6 messages and which reply a
                            // register message produces.
                            mainActivity.connecting=false;




                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }
                        else if(flag==0 && message.arg2==6 ){
                            if(mainActivity.connecting){
                                if(!st.contains("*ID"))
                                    mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                            }
                        }



                        super.handleMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
            break;

            case 1: {

                try {

                    // Kind 1 logs each message before its text is read, then follows the full
                    // pattern, including forwarding to onDataReceived.
                    SentryLogcatAdapter.e("Act_AddDeleteUser",message.toString());


                    String st = message.obj.toString();



                    int flag = message.arg1;




                    Act_AddDeleteUser mainActivity = (Act_AddDeleteUser) target;
                    try {
                        if(flag==1){


                            String xm;


                            xm=  st+"    No: "+message.arg2;
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                if(mainActivity.connecting){
                                    Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                                }
                                else
                                {
                                    Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                                }
                            } else {
                                mainActivity.onDataReceived(xm,st);

                            }


                        }
                        else if(flag==0 && message.arg2==0x0 ){


                            Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                            mainActivity.connecting=false;




                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }
                        else if(flag==0 && message.arg2==6 ){
                            if(mainActivity.connecting){
                                if(!st.contains("*ID"))
                                    mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                            }
                        }



                        super.handleMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 2: {
                try {


                    // Kind 2 logs under the tag "Act_MainActivity" while casting `target` to
                    // Act_Btn_Connect_Device.
                    SentryLogcatAdapter.e("Act_MainActivity",message.toString());


                    String st = message.obj.toString();



                    int flag = message.arg1;




                    Act_Btn_Connect_Device mainActivity = (Act_Btn_Connect_Device) target;
                    try {
                        if(flag==1){


                            String xm;


                            xm=  st+"    No: "+message.arg2;
                            // As with kind 0, flag-1 text other than the two markers is dropped.
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                if(mainActivity.connecting){
                                    Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                                }
                                else
                                {
                                    Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                                }
                            }


                        }
                        else if(flag==0 && message.arg2==0x0 ){


                            Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                            mainActivity.connecting=false;




                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }
                        else if(flag==0 && message.arg2==6 ){
                            if(mainActivity.connecting){
                                if(!st.contains("*ID"))
                                    mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                            }
                        }



                        super.handleMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 3: {
                try {



                    String st = message.obj.toString();



                    int flag = message.arg1;




                    Act_Btn_Setting mainActivity = (Act_Btn_Setting) target;
                    try {
                        if(flag==1){


                            String xm;


                            xm=  st+"    No: "+message.arg2;
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                // For this activity, `checkedFlag` plays the role other targets
                                // give to `connecting`. It picks the resend of the stored code and
                                // password, is cleared after the identifier send, and gates the
                                // success dialog.
                                if(mainActivity.checkedFlag){
                                    Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                                }
                                else
                                {
                                    Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                                }
                            }


                        }
                        else if(flag==0 && message.arg2==0x0 ){

                            Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                            // Clearing `checkedFlag` after the identifier send means a later arg2
                            // of 6 shows no success dialog, and a later register reply sends the
                            // "*ans*…*tell" packet instead of the stored code and password.
                            mainActivity.checkedFlag=false;




                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }
                        else if(flag==0 && message.arg2==6 ){
                            if(mainActivity.checkedFlag){
                                if(!st.contains("*ID"))
                                    mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                            }
                        }



                        super.handleMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }





                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 4: {


                try {


                    SentryLogcatAdapter.e("Act_ChangePassword",message.toString());


                    String st = message.obj.toString();



                    int flag = message.arg1;




                    Act_ChangePasswordPannel mainActivity = (Act_ChangePasswordPannel) target;
                    try {
                        if(flag==1){


                            String xm;


                            // The StringBuilder start yields the same decorated string as the
                            // other kinds.
                            xm=  new StringBuilder(st)+"    No: "+message.arg2;
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                if(mainActivity.connecting){
                                    Socket_Connect.sendMessage(mainActivity.lastCarCode, mainActivity.lastPass,false);
                                }
                                else
                                {
                                    Socket_Connect.sendMessage("*ans*"+mainActivity.sessionManager.getDeviceId()+"*"+mainActivity.sessionManager.getCarCode()+"*"+mainActivity.sessionManager.getPassword()+"*"+"tell","",true);
                                }
                            } else {
                                mainActivity.onDataReceived(xm,st);

                            }


                        }
                        else if(flag==0 && message.arg2==0x0 ){


                            Socket_Connect.sendMessage("*ID*"+mainActivity.sessionManager.getDeviceId(),"",true);
                            mainActivity.connecting=false;




                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }
                        else if(flag==0 && message.arg2==6 ){
                            if(mainActivity.connecting){
                                if(!st.contains("*ID"))
                                    mainActivity.dialogHelper.showSuccess( "پیام با موفقیت به سوکت ارسال شد");
                            }
                        }



                        super.handleMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 5: {

                try {




                    String st =message.obj.toString();

                    SentryLogcatAdapter.e("Act_Entt",message.toString());

                    int flag = message.arg1;



                    // Kind 5 builds its register reply from what is currently typed in the
                    // activity's input fields, not from the session store.
                    final Act_Entt mainActivity = (Act_Entt)target;
                    try {
                        if(flag==1){


                            String xm;
                            xm=  st+"    No: "+message.arg2;
                            if (xm.contains("Send SMS Success!")) {

                            }
                            else if (xm.contains("*success*Device register successful")) {

                                // The id and phone fields are trimmed but the password field is
                                // sent as typed. With id " D1 ", password "pw " and phone "0912",
                                // the packet is "*ans*D1*<carCode>*pw *sav-0912".
                                Socket_Connect.sendMessage(("*ans*"+mainActivity.idInput.getText().toString().trim()+"*"+mainActivity.carCode+"*"+mainActivity.passwordInput.getText().toString()+"*"+"sav-"+mainActivity.phoneDeviceInput.getText().toString().trim()),"",true);
                            }
                            else
                            {
                                mainActivity.onDataReceived(xm,st);
                            }


                        }
                        else if(flag==0 && message.arg2==0x0 ){


                           // Identifier sending is delegated to the activity. This kind has no
                           // arg2 6 branch and no connecting flag.
                           mainActivity.sendIdentifier();

                        }
                        else if(flag==0 && message.arg2==0x9 ){

                            mainActivity.dialogHelper.showError(  "فعلا ردیاب در شبکه نیست بعدا سعی کنید");
                        }


                        super.handleMessage(message);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 6: {

                // Kinds 6 through 12 each delegate to the private method for their target class,
                // and each method catches its own exceptions.
                handleMainMessage(message);
            }
            break;

            case 7: {

                handleSettingErrorsMessage(message);
            }
            break;

            case 8: {

                handleOnLineLocationMessage(message);
            }
            break;

            case 9: {

                handleSharjMessage(message);
            }
            break;

            case 10: {

                handleSpeedMessage(message);
            }
            break;

            case 11: {

                handleAddCarMessage(message);
            }
            break;

            case 12: {

                handlePowerMessage(message);
            }
            break;

            case 13: {

                // dialog button clicks and dismiss requests
                int what = message.what;
                // The dialog buttons are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL; for those, obj must be a DialogInterface.OnClickListener and
                // target a WeakReference to the dialog. Its get() may return null, and that null
                // is passed on to onClick.
                if (what!=DialogInterface.BUTTON_POSITIVE&&what!=DialogInterface.BUTTON_NEUTRAL&&what!=DialogInterface.BUTTON_NEGATIVE) {

                        // Android's button constants are negative (−1, −2 and −3), so a what of 1
                        // never collides with them. Any other non-button value is ignored.
                        if(what==1){
                            ((DialogInterface)message.obj).dismiss();
                        }

                }else {

                    ((DialogInterface.OnClickListener)message.obj).onClick(((DialogInterface)((WeakReference)target).get()), message.what);
                }



            }
            break;

            // Runs for kind 14 and for any kind outside 0–13. It casts `target` to AnimatedView,
            // so any other target throws ClassCastException, which is not caught here.
            default: {

                // fade the view out and hide it
                View view = (AnimatedView) target;
                // Alpha goes from fully opaque (1.0) to fully transparent (0.0).
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                // The fade runs for 500 ms.
                animation.setDuration(500L);
                view.startAnimation(animation);
                // Visibility is set to GONE in the same call that starts the fade, not when the
                // animation ends.
                view.setVisibility(View.GONE);
            }
            break;
        }

    }
}
