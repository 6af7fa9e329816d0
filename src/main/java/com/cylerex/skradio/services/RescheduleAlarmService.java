package com.cylerex.skradio.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.radio.ActivePlayer;

public class RescheduleAlarmService extends JobIntentService {

   /**
    * enqueueWork requires the same job id for every call with this service class.
    */
   private static final int JOB_ID = 1;

   public static void enqueueReschedule(Context context, Intent work) {
      JobIntentService.enqueueWork(context, RescheduleAlarmService.class, JOB_ID, work);
   }

   @Override
   protected void onHandleWork(Intent intent) {
      // Every stored alarm is rescheduled in one pass on the job's background thread.
      for (ActivePlayer alarm : ActivePlayer.loadAll()) {
         alarm.reschedule();
      }
   }
}
