/*
 * Handles clicks on a date picker dialog's buttons, with the id choosing the action. Id 0 notifies
 * the dialog's callback and, if a slot is attached, writes the picked date as a zero-padded
 * year/month/day string into the start or end field of the owning date selection screen. It then
 * parses that text back into the screen's date and opens a time picker seeded from a new
 * JalaliDate's hour and minute, before dismissing the dialog. Any other id notifies the callback
 * and cancels the dialog.
 */
package app.ui.dialog;

import app.ui.listeners.DatePickerSlot;

import datemodel.JalaliDate;

import timepicker.TimePickers;

import com.caldatro.sockettelkarnet.activites.Act_SelectDate;
import com.caldatro.sockettelkarnet.classes.Jalali;
import com.caldatro.sockettelkarnet.classes.JalaliCalendar;

import android.view.View;

import java.util.Calendar;

public final class DialogClickListener implements View.OnClickListener
{

   public final DatePickerFragment callback;
   public final int id;



   public DialogClickListener(DatePickerFragment callbackDialog, int callbackId)
   {
      this.id = callbackId;
      this.callback = callbackDialog;
   }

   @Override
   public final void onClick(View v)
   {
      // id 0 applies the picked date, any other id cancels the dialog
      switch (id)
      {
         case 0:
            callback.callback.notifyClick();
            DatePickerSlot slot = callback.slot;
            // With no slot the picked date is dropped; only the notification and dismissal happen.
            if (slot != null)
            {
               JalaliDate selectedDate = callback.date;
               int year = selectedDate.year;
               int month = selectedDate.month;
               int day = selectedDate.day;
               switch (slot.kind)
               {
                  case 0x0:
                     final Act_SelectDate actSelectDate = slot.activity;
                     // The month is incremented before formatting, so a stored month 0 is written
                     // as 01.
                     ++month;
                     String mtemp = month + "";
                     String dtemp = day + "";

                     // Values below 10 get a leading zero: year 1402, month 2 after the increment,
                     // day 5 gives "1402/02/05".
                     actSelectDate.pendingStartText = year + "/" + (month < 10 ? "0" + mtemp : mtemp) + "/" + (day < 10 ? "0" + day : dtemp);
                     actSelectDate.startDateText.setText(actSelectDate.pendingStartText);
                     // The date is parsed from the text just written, so the stored date always
                     // matches what the field shows.
                     actSelectDate.startDate = Jalali.toJalaliDate(JalaliCalendar.parse(actSelectDate.pendingStartText));
                     Calendar calendar = new JalaliDate();
                     TimePickers dlg = TimePickers.newInstance(actSelectDate.startTimeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                     dlg.show(actSelectDate.getFragmentManager(), "TIMESRAERPICKER");
                     break;
                  // Any slot kind other than 0 fills the end-date field and opens the time picker
                  // with the end listener under its own fragment tag.
                  default:
                     final Act_SelectDate actSelectDate2 = slot.activity;
                     ++month;
                     String mtemp2 = month + "";
                     String dtemp2 = day + "";

                     actSelectDate2.pendingEndText = year + "/" + (month < 10 ? "0" + mtemp2 : mtemp2) + "/" + (day < 10 ? "0" + day : dtemp2);
                     actSelectDate2.endDateText.setText(actSelectDate2.pendingEndText);
                     actSelectDate2.endDate = Jalali.toJalaliDate(JalaliCalendar.parse(actSelectDate2.pendingEndText));
                     Calendar calendar2 = new JalaliDate();
                     TimePickers dlg2 = TimePickers.newInstance(actSelectDate2.endTimeListener, calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE));
                     dlg2.show(actSelectDate2.getFragmentManager(), "TIMEENDPICKER");
                     break;
               }
            }
            // Dismissal comes after the time picker is shown, and runs whether or not a slot was
            // attached.
            callback.dismiss();
            break;
         default:
            callback.callback.notifyClick();
            callback.getDialog().cancel();
            break;
      }
   }
}
