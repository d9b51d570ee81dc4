/*
 * Waits on log output to show that the webapp's scheduled ETL jobs ran. The load test drops a
 * uniquely named file in the reception directory and waits for its name, then for the load success
 * message. The extract test only waits for the extraction message.
 */
package com.map.j2ee.etl;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.map.j2ee.webapp.LogWatch;
import com.map.j2ee.webapp.WebAppServer;

/**
 * The ETL jobs the webapp schedules (ScheduleConfig.xml through scheduler.struts.SchedulerPlugIn,
 * ScheduleETLExtract.xml through SchedulerConfigLoader) send their ETL message; the handler runs the
 * process on the ETLDB database (FOO of import.sql).
 */
public class ETLJobsTest {

    @Test(timeout = 60000)
    public void loadJobPicksUpTheReceptionFilesAndTheLoadRuns() throws Exception {
        WebAppServer.url();
        // Watches both the job and the DAO, because the file name and the success message come
        // from different classes.
        LogWatch log = new LogWatch(ETLLoadJob.class, ETLDAO.class);
        try {
            File dir = new File(ETLConfigurationManager.getInstance().getConfigurationVO().getReceptionDir());
            dir.mkdirs();
            // nanoTime makes the name unique, so the await matches this run's file and not an
            // earlier one.
            File file = new File(dir, "o" + System.nanoTime() + ".log");
            assertTrue(file.createNewFile());
            file.deleteOnExit();
            // Each wait allows up to 30 s, inside the test's 60 s timeout.
            assertTrue(log.toString(), log.await(file.getName(), 30000));
            assertTrue(log.toString(), log.await("La carga se ejecut\u00f3 con \u00e9xito.", 30000));
        } finally {
            log.close();
        }
    }

    @Test(timeout = 60000)
    public void extractJobRunsTheExtraction() throws Exception {
        WebAppServer.url();
        LogWatch log = new LogWatch(ETLDAO.class);
        try {
            // No trigger is sent here; the extraction is expected to run on its own schedule.
            assertTrue(log.toString(), log.await("La extracci\u00f3n se ejecut\u00f3 con \u00e9xito.", 30000));
        } finally {
            log.close();
        }
    }
}
