package com.map.j2ee.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

import com.map.j2ee.catalogs.CatalogTest;
import com.map.j2ee.struts.base.SpringPlugin;

import com.map.j2ee.webapp.WebAppServer;

/**
 * The cache job struts.base.SchedulerPlugIn schedules, on the one scheduler the webapp's scheduler
 * plug-ins share: it GETs each URL it is given (CacheManagerServlet) and reads the answer's status.
 */
public class CacheJobTest {

    @Test(timeout = 60000)
    public void cacheJobEmptiesTheCatalogCacheAndFailsOnAnErrorStatus() throws Exception {
        // base ends with '/', since page names are appended to it directly.
        String base = WebAppServer.url();
        Scheduler scheduler = SchedulerManager.getInstance().getScheduler();
        // The job the plug-in scheduled as cacheJob in group DEFAULT.
        JobDetail job = scheduler.getJobDetail("cacheJob", "DEFAULT");
        // the URL struts-config.xml gives the plug-in, under the key CacheJob reads
        assertEquals("http://127.0.0.1:8080/CacheManagerServlet",
                job.getJobDataMap().getString(CacheJob.CACHE_MANAGER_SERVLET_URLS));
        // on the test server's port: CacheManagerServlet empties the catalog cache, so a row added to
        // a cached catalog's table shows after the job has run
        JdbcTemplate db = new JdbcTemplate((DataSource) SpringPlugin.getBeanByName("dataSource"));
        // Reading the catalog first caches it before the row is inserted.
        CatalogTest.catalog("es-ES", "provincias");
        db.update("insert into FWK_CAT_PROVINCIA (CODIGO, NOMBRE) values (?, ?)", new Object[] {"44", "Teruel"});
        try {
            // Still cached, so the new row stays hidden until the cache is emptied.
            assertFalse(CatalogTest.catalog("es-ES", "provincias").contains("\"Teruel\""));
            // a page that does not answer fails the job, and the URLs after it are still called
            assertEquals(JobExecutionException.class, run(scheduler, job, base + "noExiste.jsp, " + base + "CacheManagerServlet").getClass());
            // Teruel showing proves the second URL ran after the first failed.
            assertTrue(CatalogTest.catalog("es-ES", "provincias").contains("\"Teruel\""));
        } finally {
            // Runs even when an assertion fails: removes the row and empties the cache again, so
            // other catalog tests see the original rows.
            db.update("delete from FWK_CAT_PROVINCIA where CODIGO = ?", new Object[] {"44"});
            run(scheduler, job, base + "CacheManagerServlet");
        }
        // With only a URL that answers, the job ends without an exception.
        assertEquals("ok", run(scheduler, job, base + "CacheManagerServlet"));
    }

    /**
     * Replaces the job's URL list, runs the job once and returns "ok" or the JobExecutionException
     * it ended with.
     */
    private static Object run(Scheduler scheduler, JobDetail job, String urls) throws Exception {
        job.getJobDataMap().put(CacheJob.CACHE_MANAGER_SERVLET_URLS, urls);
        // true replaces the stored job, so the triggered run reads the new URLs.
        scheduler.addJob(job, true);
        // The listener is called on a scheduler thread; the queue hands its result to the test
        // thread.
        final BlockingQueue<Object> done = new LinkedBlockingQueue<Object>();
        JobListener listener = new JobListener() {
            public String getName() {
                return "cacheJobTest";
            }

            public void jobToBeExecuted(JobExecutionContext context) {
            }

            public void jobExecutionVetoed(JobExecutionContext context) {
            }

            public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
                // The listener is global, so other jobs' completions are filtered out by name.
                if ("cacheJob".equals(context.getJobDetail().getName())) {
                    done.add(e == null ? "ok" : e);
                }
            }
        };
        scheduler.addGlobalJobListener(listener);
        try {
            scheduler.triggerJob("cacheJob", "DEFAULT");
            // Waits at most 20 s. A null result means the job never finished, and the assertion
            // fails.
            Object result = done.poll(20, TimeUnit.SECONDS);
            assertNotNull(result);
            return result;
        } finally {
            // Removed in finally so later runs do not feed a queue nobody reads.
            scheduler.removeGlobalJobListener(listener);
        }
    }
}
