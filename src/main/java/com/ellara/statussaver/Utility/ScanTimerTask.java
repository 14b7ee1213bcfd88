/*
 * Timer task that calls FileService.checkForNewStatuses on each tick, on the Timer's own
 * background thread.
 */
package com.ellara.statussaver.Utility;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {
    final FileService service;

    ScanTimerTask(FileService fileService) {
        service = fileService;
    }



    @Override
    public void run() {
        service.checkForNewStatuses();
    }
}
