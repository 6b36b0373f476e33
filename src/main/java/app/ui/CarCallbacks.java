/*
 * Packs several unrelated jobs into one object whose meaning depends on kind, target and value,
 * and each method casts target to the type it expects. Kind 5 makes target an AlertDialogBuilder
 * that create() turns into a dialog. hasMore treats target as a List and value as a position in
 * it, and onClick treats target as a BottomSheetBehavior and value as the state to set. As a
 * Retrofit Callback, kind 1 handles the car fetch for Act_MainActivity and every other kind
 * handles deleting car value from Act_ShowAndNewCar.
 */
package app.ui;

import command.ViewCommand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dialog.RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_MainActivity;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.models.car_onlineModel;
import com.caldatro.sockettelkarnet.models.online;

import app.sync.CarRepository;

import dialog.AlertDialogBuilder;
import dialog.AlertDialogHolder;
import dialog.DialogController;
import dialog.ItemClickListener;
import dialog.ListItemAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class CarCallbacks implements Callback, ViewCommand {
    /**
     * Selects the Retrofit branch: 1 for the car fetch and anything else for the deletion. The
     * constructors also store 3, 4 and 5.
     */
    public int kind;
    public Object target;
    public int value;

    /**
     * The caller must pair kind with a target of the matching type, for example kind 1 with an
     * Act_MainActivity and the car id as value.
     */
    public CarCallbacks(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Passes the theme that resolveTheme gives for 0 on as themeResId.
     */
    public CarCallbacks(Context context) {
        this(context, AlertDialogHolder.resolveTheme(context, 0));
    }

    public CarCallbacks(Context context, int themeResId) {
        this.kind = 5;
        // The builder gets a context wrapped with the resolved theme, while value keeps the id as
        // passed so that create() can hand it to AlertDialogHolder.
        this.target = new AlertDialogBuilder(new ContextThemeWrapper(context, AlertDialogHolder.resolveTheme(context, themeResId)));
        this.value = themeResId;
    }

    public AlertDialogHolder create() {
        AlertDialogBuilder builder = (AlertDialogBuilder) this.target;
        AlertDialogHolder dialog = new AlertDialogHolder(builder.context, this.value);
        View customView = builder.customView;
        DialogController controller = dialog.controller;
        // A custom view takes the place of the builder's message and icon, which are then not
        // copied.
        if (customView != null) {
            controller.customView = customView;
        } else {
            CharSequence message = builder.message;
            if (message != null) {
                controller.message = message;
                TextView messageView = controller.messageView;
                // Views that already exist are updated at once; otherwise only the controller's
                // fields are set.
                if (messageView != null) {
                    messageView.setText(message);
                }
            }
            Drawable icon = builder.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        String title = builder.title;
        if (title != null) {
            controller.title = title;
            TextView titleView = controller.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        String positiveText = builder.positiveText;
        // Buttons are added only when their text is non-null, each with the builder's listener for
        // that button.
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, builder.positiveListener);
        }
        String negativeText = builder.negativeText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, builder.negativeListener);
        }
        // A list is built only when an adapter is set. checkable picks the single-choice row
        // layout, and the row-click listener is installed only if the builder has one.
        if (builder.adapter != null) {
            int listLayout = controller.listLayout;
            RecycleListView view = (RecycleListView) builder.inflater.inflate(listLayout, null);
            int itemLayout = builder.checkable ? controller.singleChoiceItemLayout : controller.listItemLayout;
            Object adapter = builder.adapter;
            controller.adapter = adapter == null ? new ListItemAdapter(builder.context, itemLayout, android.R.id.text1, null) : (ListAdapter) adapter;
            controller.checkedItem = builder.checkedItem;
            if (builder.itemClickListener != null) {
                view.setOnItemClickListener(new ItemClickListener(builder, controller));
            }
            if (builder.checkable) {
                // Single choice mode matches the single-choice item layout chosen
                // above.
                view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            controller.listView = view;
        }
        View contentView = builder.contentView;
        if (contentView != null) {
            controller.contentView = contentView;
            controller.customViewPadded = false;
        }
        // Only a cancelable dialog also gets setCanceledOnTouchOutside(true).
        dialog.setCancelable(builder.cancelable);
        if (builder.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = builder.keyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * Returns true while value is a valid index into the List in target. The int-only
     * constructor's one-element list with value 1 gives false, and a three-item list from the list
     * constructor (value 0) gives true.
     */
    public boolean hasMore() {
        return this.value < ((List) this.target).size();
    }

    @Override
    public boolean onClick(View view) {
        ((BottomSheetBehavior) this.target).setState(this.value);
        return true;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (this.kind) {
            case 1:
                int carId = this.value;
                t.printStackTrace();
                // On a failed fetch the progress dialog is closed if it is showing, then the
                // locally stored cars with this car id are shown instead.
                Act_MainActivity activity = (Act_MainActivity) this.target;
                if (activity.hasProgress) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                try {
                    // getClass() throws NullPointerException if carRepository is null, and the
                    // catch below absorbs it.
                    activity.carRepository.getClass();
                    Realm defaultInstance = Realm.getDefaultInstance();
                    RealmResults results = defaultInstance.where(car_onlineModel.class).equalTo("car_id", Integer.valueOf(carId)).findAll();
                    defaultInstance.close();
                    activity.showCars(results, false);
                    activity.carRepository.getClass();
                    Realm defaultInstance1 = Realm.getDefaultInstance();
                    RealmResults results1 = defaultInstance1.where(car_onlineModel.class).equalTo("car_id", Integer.valueOf(carId)).findAll();
                    defaultInstance1.close();
                    // carName comes from the first stored match; any exception in this block, such
                    // as first() finding no match, is printed and ignored.
                    activity.carName = ((car_onlineModel) results1.first()).getCar_name();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            default:
                // On a failed deletion the progress dialog is closed if it is showing and a long
                // toast is shown; no local data changes.
                Act_ShowAndNewCar activity2 = (Act_ShowAndNewCar) this.target;
                Dialog dialog3 = activity2.progressDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    activity2.progressDialog.dismiss();
                }
                Toast.makeText(activity2.getApplicationContext(), "خطا در حذف خودرو", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 1:
                // On success the progress dialog is closed, with any error while closing printed,
                // and the returned cars are saved before anything is shown.
                if (response.isSuccessful()) {
                    Act_MainActivity activity = (Act_MainActivity) this.target;
                    if (activity.hasProgress) {
                        try {
                            Dialog dialog2 = activity.progressDialog;
                            if (dialog2 != null && dialog2.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.carRepository.getClass();
                    CarRepository.saveCars(((online) response.body()).getCar_onlineModels());
                    if (((online) response.body()).getCar_onlineModels().size() > 0) {
                        // Only the first car sets the name and session values. An empty name puts
                        // a fixed label in carNameView and leaves carName unchanged; otherwise
                        // carName takes the name.
                        if (((car_onlineModel) ((online) response.body()).getCar_onlineModels().get(0)).getCar_name().equals("")) {
                            activity.carNameView.setText("بی نام");
                        } else {
                            activity.carName = ((car_onlineModel) ((online) response.body()).getCar_onlineModels().get(0)).getCar_name();
                        }
                        activity.sessionManager.setCarCode(((car_onlineModel) ((online) response.body()).getCar_onlineModels().get(0)).getCar_code());
                        activity.sessionManager.setPhoneDevice(((car_onlineModel) ((online) response.body()).getCar_onlineModels().get(0)).getPhone_device());
                        activity.showCars(((online) response.body()).getCar_onlineModels(), false);
                    } else {
                        // An empty list shows a long toast and leaves the session and the display
                        // as they were.
                        Toast t = Toast.makeText(activity.context, "دریافت اطلاعات این ماشین با خطا مواجه شده است", Toast.LENGTH_LONG);
                        t.show();
                    }
                } else {
                    // A non-success status only closes the progress dialog; unlike the delete
                    // branch, it does not go through onFailure.
                    Act_MainActivity activity2 = (Act_MainActivity) this.target;
                    if (activity2.hasProgress) {
                        Dialog dialog = activity2.progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity2.progressDialog.dismiss();
                        }
                    }
                }
                break;
            default:
                if (response.isSuccessful()) {
                    Act_ShowAndNewCar activity3 = (Act_ShowAndNewCar) this.target;
                    try {
                        Dialog dialog5 = activity3.progressDialog;
                        if (dialog5 != null && dialog5.isShowing()) {
                            activity3.progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity3.carStore.getClass();
                    // After a successful response the car with id value is removed from the local
                    // store.
                    CarRepository.deleteCar(this.value);
                    Toast.makeText(activity3.getApplicationContext(), "خودرو با موفقیت حذف شد", Toast.LENGTH_LONG).show();
                    activity3.carStore.getClass();
                    // With no cars left, Act_Entt is started, the session is marked logged out and
                    // this activity is finished; otherwise the list is redrawn.
                    if (CarRepository.getCars().size() <= 0) {
                        Intent intent = new Intent(activity3.getApplicationContext(), Act_Entt.class);
                        activity3.startActivity(intent);
                        activity3.sessionManager.setLoggedIn(false);
                        activity3.finish();
                        return;
                    }
                    activity3.showCarList();
                } else {
                    // An unsuccessful status is wrapped in HttpException and handed to onFailure,
                    // which for this kind closes the dialog and shows the toast.
                    onFailure(call, new HttpException(response));
                }

        }
    }

    /**
     * Kind 4 leaves target null and value 0. Any other kind gets a one-element list holding null
     * with value 1, so hasMore returns false.
     */
    public CarCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                return;
            default:
                this.value = 1;
                this.target = Collections.singletonList(null);
                return;
        }
    }

    /**
     * target is always the given list and value is 0 for any kind; only kind 3 leaves value at its
     * default.
     */
    public CarCallbacks(ArrayList list, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = list;
                return;
            default:
                this.value = 0;
                this.target = list;
        }
    }
}
