/*
 * One Retrofit callback class serves many screens: mode fixes what a reply does, and target is the
 * screen, dialog or service it acts on. Each branch casts target to its own type, so the mode and
 * the target given to the constructor must match. On success most branches dismiss the screen's
 * progress dialog, write the reply into the Realm store in place of the old rows, then have the
 * screen reload from the store or finish. On failure most branches only dismiss the dialog, and a
 * few show an error. Mode 31 instead wraps a ContentInfoCompat.Builder and forwards the builder
 * calls to it.
 */
package app.dispatch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.caldatro.sockettelkarnet.Act_spalshload;
import com.caldatro.sockettelkarnet.WarningService;
import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.activites.Act_ContactUs;
import com.caldatro.sockettelkarnet.activites.Act_SelectDate;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_ShowAgent;
import com.caldatro.sockettelkarnet.activites.Act_ShowGuide;
import com.caldatro.sockettelkarnet.activites.Act_ShowNews;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_AddCar;
import com.caldatro.sockettelkarnet.models.AgentModel;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.GuideModel;
import com.caldatro.sockettelkarnet.models.NewsModel;
import com.caldatro.sockettelkarnet.models.ListCarModel;
import com.caldatro.sockettelkarnet.models.car_offlineModel;
import com.caldatro.sockettelkarnet.models.contactModel;

import java.util.List;

import androidx.core.view.ContentInfoCompat;
import app.input.ContentInfoBuilder;
import app.sync.CarRepository;
import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Web API callbacks for several screens; mode picks the screen and what its reply does. Mode 31
 * is instead the content builder an input method's commit uses from API 31 on.
 */
public final class CallbackHandler implements Callback, ContentInfoBuilder {

    /**
     * Fixed at construction; both callbacks switch on it, and a mode with no case there does
     * nothing.
     */
    public final int mode;
    /**
     * Cast in each branch to the type its mode expects; for mode 31 it is the
     * ContentInfoCompat.Builder.
     */
    public final Object target;
    public Object listener;

    public CallbackHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public CallbackHandler(ClipData clip, int source) {
        // Wraps a new compat builder for the clip and source, so setLinkUri, setExtras and build
        // all go straight to it.
        this(31, new ContentInfoCompat.Builder(clip, source));
    }

    /**
     * Handles a screen that never made its dialog or has already closed it, so every callback can
     * call this without checking first.
     */
    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens its own default Realm and closes it again. It deletes every stored row of the given
     * type and copies the new rows in within one transaction, so the old rows go and the new ones
     * arrive in a single commit. An empty rows list leaves the table empty.
     */
    private static void replaceStored(Class type, List rows) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(type);
        realm.copyToRealm(rows);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Both callbacks run on the main thread, since the client posts them there, so each branch
        // touches views directly.
        switch (mode) {
            case 9: // the splash's login check: whatever it says, the splash routes on
                ((Act_spalshload) target).routeToNextScreen();
                break;
            case 10: // the background check: a login the server no longer knows ends the session
                // Any non-2xx answer logs the user out, not only a refused login. A network
                // failure goes to onFailure, which has no case for mode 10, so an unreachable
                // server never ends the session.
                if (!response.isSuccessful()) {
                    ((WarningService) target).sessionManager.setLoggedIn(false);
                }
                break;
            case 12: { // the device password, changed on the server too
                Act_ChangePasswordPannel pannel = (Act_ChangePasswordPannel) target;
                // The dialog is dismissed before the outcome is checked, so the spinner closes on
                // either answer.
                dismiss(pannel.progressDialog);
                if (response.isSuccessful()) {
                    // The session keeps the device password that later commands carry.
                    pannel.sessionManager.setPassword(pannel.passwordInput.getText().toString());
                    pannel.dialogHelper.showSuccess("رمز عبور با موفقیت تغییر کرد");
                } else {
                    pannel.dialogHelper.showError("تغییر رمز عبور با خطا مواجه شد");
                }
                break;
            }
            case 14: { // the profile login: the first car becomes the session's, then the main screen
                Act_LoginProfile profile = (Act_LoginProfile) target;
                dismiss(profile.progressDialog);
                ListCarModel body = (ListCarModel) response.body();
                // A 2xx answer with no body or with an empty car list counts as a wrong login,
                // since there is no first car to take.
                if (!response.isSuccessful() || body == null || body.getCarModels().isEmpty()) {
                    Toast.makeText(profile, "نام کاربری یا رمز عبور اشتباه است", Toast.LENGTH_LONG).show();
                    break;
                }
                List<CarModel> cars = body.getCarModels();
                profile.sessionManager.setUserName(profile.userNameInput.getText().toString().trim());
                profile.sessionManager.setPassword(profile.passwordInput.getText().toString().trim());
                // The first car listed sets the session's person, code and id; for example, a
                // reply listing cars A then B makes A the current car.
                profile.sessionManager.setPersonId(cars.get(0).getPerson_id());
                profile.sessionManager.setCarCode(cars.get(0).getCar_code());
                profile.sessionManager.setCarId(cars.get(0).getId());
                // Set only after the credentials and car fields, so the session is marked signed
                // in once its data is complete.
                profile.sessionManager.setLoggedIn(true);
                // The cars are stored before the main screen starts, so that screen can read them
                // from the store.
                CarRepository.saveCars(cars);
                profile.startActivity(new Intent(profile.context, Act_MainActivity.class));
                // Finishing the login screen keeps Back from returning to it.
                profile.finish();
                break;
            }
            case 15: { // the contact details replace the stored ones, then show
                Act_ContactUs contactUs = (Act_ContactUs) target;
                dismiss(contactUs.progressDialog);
                // A failed or empty reply leaves the stored contacts as they were and reloads
                // nothing.
                if (response.isSuccessful() && response.body() != null) {
                    replaceStored(contactModel.class, (List) response.body());
                    contactUs.showContacts();
                }
                break;
            }
            case 16: { // the agents replace the stored ones, then show
                Act_ShowAgent showAgent = (Act_ShowAgent) target;
                dismiss(showAgent.loadingDialog);
                if (response.isSuccessful() && response.body() != null) {
                    replaceStored(AgentModel.class, (List) response.body());
                    showAgent.loadAgents();
                }
                break;
            }
            case 19: { // the travel path replaces the stored one; the history screen shows it
                Act_SelectDate selectDate = (Act_SelectDate) target;
                dismiss(selectDate.progressDialog);
                if (response.isSuccessful() && response.body() != null) {
                    replaceStored(car_offlineModel.class, (List) response.body());
                    // RESULT_OK tells the screen that opened this one that the new path is in the
                    // store and ready to read.
                    selectDate.setResult(Activity.RESULT_OK);
                    selectDate.finish();
                }
                break;
            }
            case 17: // guides and news replace the stored ones, then show from the store
            case 18: {
                Activity screen = (Activity) target;
                // Modes 17 and 18 share one branch and pick the dialog, the model class and the
                // reload method by mode.
                dismiss(mode == 17 ? ((Act_ShowGuide) screen).progressDialog : ((Act_ShowNews) screen).progressDialog);
                if (response.isSuccessful() && response.body() != null) {
                    replaceStored(mode == 17 ? GuideModel.class : NewsModel.class, (List) response.body());
                    if (mode == 17) {
                        ((Act_ShowGuide) screen).showGuides();
                    } else {
                        ((Act_ShowNews) screen).showNews();
                    }
                }
                break;
            }
            case 26: { // the new car on the server: the user's cars are stored for the list
                Dialog_AddCar dialog = (Dialog_AddCar) target;
                dismiss(dialog.progressDialog);
                if (response.isSuccessful()) {
                    // The cars are saved through CarRepository, as the login saves them, not
                    // through replaceStored.
                    CarRepository.saveCars(((ListCarModel) response.body()).getCarModels());
                    // Result 1 has Act_ShowAndNewCar reload its list.
                    dialog.setResult(1);
                    dialog.finish();
                } else {
                    dialog.showDialog.showError("ثبت خودرو با خطا مواجه شد");
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            // The splash moves on even when the server cannot be reached, just as it does on any
            // answer.
            case 9:
                ((Act_spalshload) target).routeToNextScreen();
                break;
            case 12:
                dismiss(((Act_ChangePasswordPannel) target).progressDialog);
                ((Act_ChangePasswordPannel) target).dialogHelper.showError("ارتباط با سرور برقرار نشد");
                break;
            case 14:
                dismiss(((Act_LoginProfile) target).progressDialog);
                Toast.makeText((Act_LoginProfile) target, "ارتباط با سرور برقرار نشد", Toast.LENGTH_LONG).show();
                break;
            // Contacts, agents, the path, guides and news fail silently: the spinner closes and
            // the store keeps what it already held.
            case 15:
                dismiss(((Act_ContactUs) target).progressDialog);
                break;
            case 16:
                dismiss(((Act_ShowAgent) target).loadingDialog);
                break;
            case 19:
                dismiss(((Act_SelectDate) target).progressDialog);
                break;
            case 17:
                dismiss(((Act_ShowGuide) target).progressDialog);
                break;
            case 18:
                dismiss(((Act_ShowNews) target).progressDialog);
                break;
            case 26:
                dismiss(((Dialog_AddCar) target).progressDialog);
                ((Dialog_AddCar) target).showDialog.showError("ارتباط با سرور برقرار نشد");
                break;
        }
    }

    /**
     * The three builder methods are meant only for mode 31, where target is the
     * ContentInfoCompat.Builder; any other mode fails the cast.
     */
    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfoCompat.Builder) target).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfoCompat.Builder) target).setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return ((ContentInfoCompat.Builder) target).build();
    }
}
