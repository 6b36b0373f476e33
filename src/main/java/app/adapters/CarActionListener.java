/*
 * Handles taps on the four controls of a car row, with each instance fixed to one action code by
 * CarViewHolder. On click it looks up the CarModel at the holder's current adapter position in the
 * adapter's cars list. It then passes that model's fields to the adapter's matching callback:
 * warranty, delete, sync or edit. The warranty path first builds a message from the car's creation
 * time, using java.time on API 26 and up and SimpleDateFormat with Calendar below that. It then
 * shows the message through WarrantyListener, or opens a web page instead when the model reports
 * no remaining days.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.compat.CompatHelper;

import com.caldatro.sockettelkarnet.models.CarModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public final class CarActionListener implements View.OnClickListener {
    // 0 = warranty, 1 = delete, 2 = sync, other = edit
    public final int action;
    /**
     * All four listeners of a row share this holder, and the position and adapter are read from it
     * on every click.
     */
    public final CarViewHolder holder;

    public CarActionListener(CarViewHolder carViewHolder, int action) {
        this.action = action;
        this.holder = carViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int adapterPosition;
        CarAdapter carAdapter;
        CarModel carModel;
        // RecyclerView reports -1 (NO_POSITION) while a row is pending removal; the tap is ignored.
        if (this.holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        switch (this.action) {
            case 0:
                CarViewHolder carViewHolder = this.holder;
                // The position is read at click time, not bind time, so it follows rows that
                // moved.
                int adapterPosition2 = carViewHolder.getAdapterPosition();
                CarAdapter carAdapter2 = carViewHolder.adapter;
                CarModel carModel2 = (CarModel) carAdapter2.cars.get(adapterPosition2);
                // This starting text is kept when the date parses but one year after creation is
                // not later than today.
                String str = "گارانتی به پایان رسیده است.";
                // java.time needs API 26, so older devices take the Calendar branch below. Both
                // branches count the days left until one year after creation.
                if (Build.VERSION.SDK_INT >= 26) {
                    String created_at = carModel2.getCreated_at();
                    try {
                        // The pattern comes from CompatHelper. Any exception here replaces the
                        // message with an error text that carries the exception's message, and
                        // this includes a failed parse or a null created_at.
                        LocalDateTime parse = LocalDateTime.parse(created_at, CompatHelper.createDateTimeFormatter());
                        LocalDate localDate = parse.toLocalDate();
                        LocalDate plusOneYear = CompatHelper.plusOneYear(localDate);
                        LocalDate now = LocalDate.now();
                        // isBefore is strict, so on the anniversary day itself the starting text
                        // is kept.
                        if (now.isBefore(plusOneYear)) {
                            // For example, a car created 100 days ago in a non-leap year has 265
                            // days left.
                            str = "تعداد روزهای باقیمانده از گارانتی: " + ChronoUnit.DAYS.between(now, plusOneYear);
                        }
                    } catch (Exception e) {
                        str = "خطا در محاسبه گارانتی: " + e.getMessage();
                    }
                } else {
                    String created_at2 = carModel2.getCreated_at();
                    try {
                        // The stored created_at text must match this pattern. A mismatch throws
                        // ParseException, which the catch below turns into an error message.
                        Date parse2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at2);
                        if (parse2 == null) {
                            str = "تاریخ ورودی نامعتبر است.";
                        } else {
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(parse2);
                            // This moves the creation time forward
                            // one year.
                            instance.add(Calendar.YEAR, 1);
                            Calendar instance2 = Calendar.getInstance();
                            if (instance2.before(instance)) {
                                // The millisecond gap is divided by one day and truncated. For
                                // example, 2.5 days left shows 2, and 12 hours left shows 0.
                                str = "تعداد روزهای باقیمانده از گارانتی: " + ((instance.getTimeInMillis() - instance2.getTimeInMillis()) / 86400000L);
                            }
                        }
                    } catch (ParseException e2) {
                        str = "خطا در تبدیل تاریخ: " + e2.getMessage();
                    }
                }
                // This check uses the model's stored remaining days, not the date computed above.
                // So the message built above reaches the listener only when that stored value is
                // positive.
                if (carModel2.getRemainingDays() <= 0) {
                    int id = carModel2.getId();
                    String mobile = carAdapter2.sessionManager.getMobile();
                    // The link carries the session's mobile number and the car id as query
                    // parameters, which Uri.Builder encodes.
                    String uri = Uri.parse("https://subs.carservice.example/").buildUpon().appendQueryParameter("mobile", mobile).appendQueryParameter("cid", String.valueOf(id)).build().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // The flag is needed when the adapter's context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    carAdapter2.context.startActivity(intent);
                    return;
                }
                int remainingDays = carModel2.getRemainingDays();
                int id2 = carModel2.getId();
                // The stored day count, the car id and the computed message go to the listener
                // together.
                carAdapter2.warrantyListener.showWarranty(remainingDays, id2, str);
                return;
            case 1:
                adapterPosition = this.holder.getAdapterPosition();
                carAdapter = this.holder.adapter;
                carModel = (CarModel) carAdapter.cars.get(adapterPosition);
                int id3 = carModel.getId();
                String car_code = carModel.getCar_code();
                // Deletion is handed to the listener with the id and car code; this class does not
                // remove the row itself.
                carAdapter.deleteListener.delete(id3, car_code);
                return;
            case 2:
                adapterPosition = this.holder.getAdapterPosition();
                carAdapter = this.holder.adapter;
                carModel = (CarModel) carAdapter.cars.get(adapterPosition);
                int id4 = carModel.getId();
                int sync = carModel.getSync();
                carAdapter.syncListener.sync(id4, sync);
                return;
            default:
                adapterPosition = this.holder.getAdapterPosition();
                carAdapter = this.holder.adapter;
                carModel = (CarModel) carAdapter.cars.get(adapterPosition);
                String car_code2 = carModel.getCar_code();
                int id5 = carModel.getId();
                String car_name = carModel.getCar_name();
                int model = carModel.getModel();
                String phone = carModel.getPhone();
                // Arguments are passed in the order CarEditListener declares: code, id, name,
                // model, phone.
                carAdapter.editListener.edit(car_code2, id5, car_name, model, phone);
                return;
        }
    }
}
