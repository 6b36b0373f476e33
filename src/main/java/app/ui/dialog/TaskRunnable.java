/*
 * Wraps one of several small deferred tasks in a single Runnable: type picks the task, target
 * supplies the object it acts on and arg supplies an integer. The tasks select a list position,
 * snap a month list after scrolling stops, report a failure code to a listener, forward an int,
 * notify init callbacks, smooth-scroll a calendar's recycler, save a bitmap as a PNG file, enable
 * step buttons, or cancel a foreground notification. Every constructor fixes the type. The no-arg
 * and month-list constructors leave target or arg for the caller to set through the public fields
 * before run().
 */
package app.ui.dialog;

import callbacks.Listener;

import app.dispatch.CallbackHandler;
import app.api.internal.IntReceiver;

import support.AppContextHolder;
import support.SvgLog;

import ioutil.IoUtils;

import widget.AnimatedView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable implements Runnable
{
   // selects which task run() performs on target
   public final int type;
   /**
    * run() casts this to the class its type expects; any other class throws ClassCastException.
    */
   public Object target;
   /**
    * Holds a position, scroll state, failure code, operation, file number, value or notification
    * id, depending on type.
    */
   public int arg;
   public TaskRunnable()
   {
      type = 6;
   }
   /**
    * arg stays 0 until set, so running this unchanged handles scroll state 0.
    */
   public TaskRunnable(MonthListView recycler)
   {
      type = 1;
      target = recycler;
   }
   /**
    * The list is copied, so later changes to the caller's list don't change which callbacks run;
    * error is not kept.
    */
   public TaskRunnable(List list, int operation, Throwable error)
   {
      type = 4;
      Preconditions.checkNotNull(list, "initCallbacks cannot be null");
      target = new ArrayList(list);
      arg = operation;
   }

   /**
    * type comes from the second argument. For example, (pos, 0, listView) calls setSelection(pos).
    */
   public TaskRunnable(int arg, int type, Object target)
   {
      // The type is not checked here; any unknown value falls to the default branch of run().
      this.type = type;
      this.target = target;
      this.arg = arg;
   }



   @Override
   public final void run()
   {
      switch (type)
      {
         case 0:
            ((PickerListView)target).setSelection(arg);
            break;
         case 1:
         {
            int newState = arg;
            MonthListView monthList = (MonthListView)target;
            monthList.scrollState = newState;
            if (Log.isLoggable("MonthFragment", Log.DEBUG))
            {
               Log.d("MonthFragment", "new scroll state: " + arg + " old state: " + monthList.lastScrollState);
            }
            boolean allowToSnap;
            if (newState == 0)
            {
               int lastScrollStateCopy = monthList.lastScrollState;
               // Snapping is allowed only when the previous state was neither 0 nor 1, so a stop
               // after state 2 can snap.
               if (lastScrollStateCopy != 0 && lastScrollStateCopy != 1)
               {
                  allowToSnap = true;
               }
               else
               {
                  allowToSnap = false;
               }
               monthList.lastScrollState = newState;
               View firstView = monthList.getChildAt(0);
               int index = 0;

               // Skips children whose bottom is at or above the top edge, stopping at the first
               // child with any visible part.
               while (firstView != null && firstView.getBottom() <= 0)
               {
                  ++index;
                  firstView = monthList.getChildAt(index);
               }
               if (firstView == null)
               {
                  break;
               }

               int firstViewPosition = monthList.getFirstVisiblePosition();
               int bottomPosition = monthList.getLastVisiblePosition();
               // No snapping when the first or last item of the list is visible.
               boolean snapAllowed = firstViewPosition != 0 && bottomPosition != monthList.getCount() - 1;
               int top = firstView.getTop();
               int bottom = firstView.getBottom();
               int halfway = monthList.getHeight() / 2;
               if (!allowToSnap)
               {
                  break;
               }
               if (!snapAllowed)
               {
                  break;
               }

               // A top of -1 is tolerated. With height 800, halfway is 400. A view at top -150,
               // bottom 450 scrolls by -150 to show it whole, and one at top -350, bottom 250
               // scrolls by 250 to bring the next view up.
               if (top < -1)
               {
                  if (bottom > halfway)
                  {
                     monthList.smoothScrollBy(top, 250);
                  }
                  else
                  {
                     monthList.smoothScrollBy(bottom, 250);
                  }
               }
               break;
            }
            else
            {
               // Non-idle states are only recorded, so the next stop can see where scrolling came
               // from.
               monthList.lastScrollState = newState;
            }
         }
            break;
         case 2:
         {
            CallbackHandler onBack = (CallbackHandler)target;
            Listener listener = (Listener)onBack.listener;
            if (listener != null)
            {
               // A null listener simply skips the report.
               listener.onFailure(arg);
            }
         }
            break;
         case 3:
            ((IntReceiver)target).receive(arg);
            break;
         case 4:
            ArrayList list = (ArrayList)target;
            final int operation = arg;
            int count = list.size();
            // Operation 1 calls onInitialized() on every entry. Any other value calls onFailed().
            if(operation != 1) {
               for (int index = 0; index<count; ++index)
               {
                  ((InitCallback)list.get(index)).onFailed();
               }
            }else{
               for (int index = 0; index<count; ++index)
               {
                  ((InitCallback)list.get(index)).onInitialized();
               }
            }
            break;
         case 5:
            RecyclerView recyclerView = ((PickerCalendar)target).monthList;
            // No scroll happens while layout is suppressed.
            if (!recyclerView.isLayoutSuppressed())
            {
               RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
               if (layoutManager == null)
               {
                  SentryLogcatAdapter.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
               }
               else
               {
                  recyclerView.smoothScrollToPosition(arg);
               }
            }
            break;
         case 6:
            Bitmap bitmap = (Bitmap)target;
            // arg 3 gives "svg-3.png". MODE_PRIVATE overwrites an existing file.
            // PNG is lossless, so quality 0 is ignored.
            String fileName = "svg-" + arg + ".png";
            FileOutputStream outputStream = null;
            try {
               outputStream = AppContextHolder.instance.context.openFileOutput(fileName, Context.MODE_PRIVATE);
               if (!bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)) {
                  SvgLog.logger.warning("SVG Failed to write svg bitmap " + fileName);
               }
            } catch (IllegalStateException e) {
               SvgLog.logger.warning("SVG Failed to stream bitmap to file " + fileName);
            } catch (FileNotFoundException e) {
               SvgLog.logger.warning("SVG Failed to create file for svg bitmap " + fileName);
            } finally {
               // The stream is closed whatever happened above.
               IoUtils.closeQuietly(outputStream);
            }
            break;
         case 7:
            AnimatedView animatedView = (AnimatedView)target;
            // With min 0, max 10 and arg 10, up is disabled and down is enabled.
            boolean upEnabled = (arg < animatedView.maxValue);
            animatedView.upButton.setEnabled(upEnabled);
            boolean downEnabled = (arg > animatedView.minValue);
            animatedView.downButton.setEnabled(downEnabled);
            break;
         // Any other type, including negative ones, cancels the notification whose id is arg.
         default:
            ((SystemForegroundService)target).cancelNotification(arg);
      }
   }

}
