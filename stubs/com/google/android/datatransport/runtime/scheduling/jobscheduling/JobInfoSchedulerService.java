// Stand-in that replaces datatransport 3.0.0's JobInfoSchedulerService: it does what the real
// service does (start the upload of the job's context and finish the job when it is done, through
// app.util.TaskRunner kind 11).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Base64;

import app.util.TaskRunner;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.util.PriorityMapping;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        String backendName = params.getExtras().getString("backendName");
        String extras = params.getExtras().getString("extras");
        int priority = params.getExtras().getInt("priority");
        int attemptNumber = params.getExtras().getInt("attemptNumber");
        TransportRuntime.initialize(getApplicationContext());
        TransportContext.Builder context = TransportContext.builder()
                .setBackendName(backendName)
                .setPriority(PriorityMapping.valueOf(priority));
        if (extras != null) {
            context.setExtras(Base64.decode(extras, Base64.DEFAULT));
        }
        TransportRuntime.getInstance().getUploader()
                .upload(context.build(), attemptNumber, new TaskRunner(11, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
