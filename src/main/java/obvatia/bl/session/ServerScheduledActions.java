package obvatia.bl.session;

import obvatia.bl.ServerMgr;
import obvatia.bl.applicationaccess.ApplicationAccessMgr;
import obvatia.bl.applicationaccess.ApplicationServer;
import obvatia.bl.applicationaccess.SystemSettingMin;
import obvatia.bl.applicationaccess.TaskRefreshTokenCleaner;
import obvatia.bl.applicationaccess.TaskSystemSetting;
import obvatia.bl.loadbalancer.ServerLoadBalancer;
import obvatia.bl.plant.Plant;
import obvatia.bl.scan.AutomaticFlag;
import obvatia.exceptions.ExceptionHandlerServer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.loadbalancer.IMasterAppServer;
import obvatia.server.SystemSettingsAndModulesMgr;
import obvatia.spring.IABSServerConfigurationManager;
import obvatia.util.ABSSystemUtils;
import obvatia.util.AbsThreadFactory;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Responsible for starting the scheduled actions that are needed for the
 * server: service updates, log clean, on server session etc.
 * 
 *
 */
@Service
public class ServerScheduledActions implements IABSServerConfigurationManager {
    /**
     * The Constant MAX_NUMBER_OF_THREADS.
     */
    public final static int MAX_NUMBER_OF_THREADS = 8;

    /** Log4j2 instance. */
    private static final Logger log = LogManager.getLogger();

    /** The update server cache executor. */
    private ScheduledExecutorService updateServerCacheExecutor;

    /** The clean up report param executor. */
    private ScheduledExecutorService cleanUpReportParamExecutor;

    /** The executor for updating database logging info. */
    private ScheduledExecutorService updateDbLoggingInfoExecutor;

    /** The update server shut down time executor. */
    private ScheduledExecutorService updateServerShutDownTimeExecutor;

    /** the executor for the image conversion task */
    private ScheduledExecutorService imageConversionExecutor;

    /** the executor for the system settings task */
    private ScheduledExecutorService systemSettingsExecutor;

    /** the executor for the refresh token task */
    private ScheduledExecutorService refreshTokenCleanerExecutor;

    /** The server manager object used in this class */
    @Autowired
    private ServerMgr serverMgr;

    /** The application access manager object */
    @Autowired
    private ApplicationAccessMgr applicationAccessMgr;

    /** The server session manager object */
    @Autowired
    private ServerSessionMgr serverSessionMgr;

    /** The application server object */
    @Autowired
    private AppServer appServer;

    /** The application server cache object */
    @Autowired
    private AppServerCache appServerCache;

    /** The rest application server cache object */
    @Autowired
    private RestAppServerCache restAppServerCache;

    /** The server load balancer object */
    @Autowired
    private ServerLoadBalancer serverLoadBalancer;

    /** The application server configuration object */
    @Autowired
    private AppServerConfig appServerConfig;

    @Autowired
    private SystemSettingsAndModulesMgr systemSettingsAndModulesMgr;

    /**
     * ************************************************************************<br>
     * DESCR The timer task that will clean/delete the records in table REPORTPARAM<br>
     * NOTE The first run is delayed until 01:00 hrs of the next day.<br>
     * Since the function will run daily, the task will run at 01:00 hrs daily.<br>
     * *************************************************************************
     */
    private void startCleanUpReportParamTimer() {
        // Minutes from now until 01:00 tomorrow. For example, started at 22:30 this is 150
        // minutes. Started at 00:30 it is 1470 minutes, because today's 01:00 is never targeted.
        Long oneHourAfterMidnight = LocalDateTime.now()
                .until(LocalDate.now().plusDays(1).atStartOfDay().plusHours(1), ChronoUnit.MINUTES);

        AbsThreadFactory cleanUpReportParamThreadFactory = new AbsThreadFactory("TaskCleanUpReportParam", true);
        cleanUpReportParamExecutor = Executors.newSingleThreadScheduledExecutor(cleanUpReportParamThreadFactory);

        Runnable cleanUpReportParamRunnable = new TaskCleanUpReportParam();
        // The period is a fixed 1440 minutes, not a calendar day, so across a daylight-saving
        // change the local run hour shifts by the size of that change.
        cleanUpReportParamExecutor.scheduleAtFixedRate(cleanUpReportParamRunnable, oneHourAfterMidnight,
                TimeUnit.DAYS.toMinutes(1), TimeUnit.MINUTES);
    }

    /**
     * ************************************************************************<br>
     * DESCR The timer task that will refresh the server shut down time every 5 minutes<br>
     * *************************************************************************
     */
    private void startUpdateServerShutDownTimer() {
        AbsThreadFactory updateServerShutDownThreadFactory = new AbsThreadFactory("TaskUpdateServerShutDownTime",
                true);
        updateServerShutDownTimeExecutor = Executors.newSingleThreadScheduledExecutor(updateServerShutDownThreadFactory);

        Runnable updateServerShutDownTimeRunnable = new TaskUpdateServerShutDownTime();
        // The first run is 5 minutes after start-up, not at start-up.
        updateServerShutDownTimeExecutor.scheduleAtFixedRate(updateServerShutDownTimeRunnable, 5, 5,
                TimeUnit.MINUTES);
    }

    /**
     * ************************************************************************<br>
     * DESCR The timer task that will refresh the Server session cache<br>
     *************************************************************************
     */
    private void startUpdateServerCacheTimer() {
        AbsThreadFactory updateServerCacheThreadFactory = new AbsThreadFactory("TaskUpdateServerCache", true);
        updateServerCacheExecutor = Executors.newSingleThreadScheduledExecutor(updateServerCacheThreadFactory);

        Runnable updateServerCacheRunnable = new TaskUpdateServerCache();
        updateServerCacheExecutor.scheduleAtFixedRate(updateServerCacheRunnable, 5, 5, TimeUnit.MINUTES);
    }

    /**
     * Start the image conversion timer
     */
    private void startImageConversionTimer() {
        AbsThreadFactory imageConversionThreadFactory = new AbsThreadFactory("ImageConversion", true);
        imageConversionExecutor = Executors.newSingleThreadScheduledExecutor(imageConversionThreadFactory);

        Runnable imageConversionRunnable = new TaskImageConversion();
        imageConversionExecutor.scheduleAtFixedRate(imageConversionRunnable, 5, 5, TimeUnit.MINUTES);
    }

    /**
     * Start the refresh token cleaner timer, running every 12 hours
     */
    private void startRefreshTokenCleanerTimer() {
        AbsThreadFactory refreshTokenCleanerThreadFactory = new AbsThreadFactory("TaskRefreshTokenCleaner", true);
        refreshTokenCleanerExecutor = Executors.newSingleThreadScheduledExecutor(refreshTokenCleanerThreadFactory);

        Runnable refreshTokenCleanerRunnable = new TaskRefreshTokenCleaner();
        // An initial delay of 0 means the first cleaning runs as soon as the timers start.
        refreshTokenCleanerExecutor.scheduleAtFixedRate(refreshTokenCleanerRunnable, 0, 12, TimeUnit.HOURS);
    }

    /**
     * The task for the system settings.
     *
     * @param plantList the list of plants
     * @param latch the CountDownLatch
     */
    public void startSystemSettingTask(List<Plant> plantList, CountDownLatch latch) {
        // With an empty plant list this would be 0 threads and a division by zero below.
        // startSystemSettingTimer only calls this with a non-empty list.
        int numberOfThreads = Math.min(plantList.size(), getNumberOfThreads());

        AbsThreadFactory systemSettingsThreadFactory = new AbsThreadFactory("TaskSystemSettingLoad", true,
                "SystemSettingsThread");

        // All subset tasks write into this map at the same time, and it is shared across rounds,
        // so it has to be a concurrent map.
        ConcurrentHashMap<Plant, Map<String, SystemSettingMin>> systemSettingsAllPlantsMap = new ConcurrentHashMap<>();// System
                                                                                                                        // settings
                                                                                                                        // map
                                                                                                                        // of
                                                                                                                        // all
                                                                                                                        // plants

        systemSettingsExecutor = new ScheduledThreadPoolExecutor(numberOfThreads, systemSettingsThreadFactory);

        // Find the subset size
        int subsetSize = (int) Math.floor((double) plantList.size() / (double) numberOfThreads);

        // The same list, latch, map and subset size are reused by every 5-minute round. A
        // CountDownLatch cannot be reset and stays at zero once reached, so the latch only tracks
        // the first round.
        systemSettingsExecutor.scheduleAtFixedRate(() -> assignJobsForSystemSettingTask(plantList, latch,
                numberOfThreads, systemSettingsAllPlantsMap, subsetSize), 0, 5, TimeUnit.MINUTES);
    }

    /**
     * Assigns a list of system settings jobs to separate {@link TaskSystemSetting} threads.
     * @param plantList The plants for which to run the system settings
     * @param latch The {@link CountDownLatch} that guarantees that all threads complete before the data is refreshed
     * @param numberOfThreads The number of threads to assign
     * @param systemSettingsAllPlantsMap The system settings map to be filled
     * @param subsetSize The size of the plants subset
     */
    public void assignJobsForSystemSettingTask(List<Plant> plantList, CountDownLatch latch, int numberOfThreads,
            ConcurrentHashMap<Plant, Map<String, SystemSettingMin>> systemSettingsAllPlantsMap, int subsetSize) {
        // The remainder is the number of threads that take one extra plant. The modulo divides by
        // zero if numberOfThreads is 0, so the plant list must not be empty.
        int extraPlantsToAssign = plantList.size() % numberOfThreads; // Identify the remainder of plants-to-thread assignments

        for (int i = 0; i < numberOfThreads; i++) {
            // Each thread gets a contiguous slice, and the first extraPlantsToAssign threads get
            // one plant more. Example with 10 plants and 4 threads (subsetSize 2, remainder 2):
            // slices are [0,3), [3,6), [6,8), [8,10), which cover the list exactly once. This only
            // holds if subsetSize is floor(plantList.size() / numberOfThreads); any other value
            // leaves gaps or runs past the end of the list.
            int fromIndex = i * subsetSize + (i < extraPlantsToAssign ? i : extraPlantsToAssign);
            int toIndex = fromIndex + subsetSize + (i < extraPlantsToAssign ? 1 : 0);
            List<Plant> subset = plantList.subList(fromIndex, toIndex);

            TaskSystemSetting systemSettingRunnable = new TaskSystemSetting(subset, systemSettingsAllPlantsMap, latch);
            // Each slice job is submitted to the same pool that runs this assignment job, which
            // holds one of its threads only while the jobs are being submitted.
            systemSettingsExecutor.submit(systemSettingRunnable);
        }
    }

    /**
     * **************************************************************************<br>
     * DESCR Caches the plants timezone difference from server timezone.<br>
     * PARAM (in) None<br>
     * RETURN None<br>
     * @throws ServerArchipelException 
     * **************************************************************************<br>
     */
    public void setPlantsTimezoneHrsDiff() throws ServerArchipelException {
        log.debug("setPlantsTimezoneHrsDiff started");
        try {
            // Every database call in this class is wrapped in a nested server session that is
            // ended in finally, even when the call throws.
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            applicationAccessMgr.setPlantsTimezoneHrsDiff();
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("setPlantsTimezoneHrsDiff completed");
    }

    /**
     * Builds the automatic flags list.
     * 
     * This method is synchronized with the flag synchronized object in the AppServerCache class.
     * 
     * @throws ServerArchipelException
     *          server side exceptions
     */
    private void buildAutoFlagsList() throws ServerArchipelException {
        log.debug("buildAutoFlagsList started");

        List<AutomaticFlag> result = null;

        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            result = applicationAccessMgr.getAutomaticFlagsList();
        } finally {
            ServerSessionMgr.endNestedSession();
        }

        // The list is fetched outside the lock, so the lock is held only for the swap. Callers
        // that lock the same object never see a partly replaced list.
        synchronized (appServerCache.getFlagSynchronizedAutomaticFlags()) {
            // An empty or missing result keeps the previously cached flags. It also returns before
            // the completion log line.
            if (result == null || result.isEmpty()) {
                return;
            }

            // Stores a new list, so the cache never holds the list returned by the access manager.
            appServerCache.setAutomaticFlags(result.stream().collect(Collectors.toList()));
        }

        log.debug("buildAutoFlagsList completed");
    }

    /**
     * ************************************************************************<br>
     * DESCR Caches the modification groups retrieved from the database.<br>
     * On failure an empty map is cached and the exception is handled.<br>
     * PARAM None<br>
     * RETURN None<br>
     * *************************************************************************
     */
    private void buildModificationGroupList() throws ServerArchipelException {
        log.debug("buildModificationGroupList started");

        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            appServerCache.setModificationGroupsHT(applicationAccessMgr.buildModificationsGroupList());
        } catch (ServerArchipelException e) {
            // On failure the cache is reset to an empty map rather than keeping the previous
            // groups. The exception is then handled here and not rethrown, so the rest of the
            // refresh continues.
            appServerCache.setModificationGroupsHT(new HashMap<>());
            ExceptionHandlerServer.handle(e);
        } finally {
            ServerSessionMgr.endNestedSession();
        }

        log.debug("buildModificationGroupList completed");
    }

    /**
     * ************************************************************************<br>
     * DESCR Refreshes the languages cache from the database.<br>
     * PARAM None<br>
     * RETURN None<br>
     * ***************************************************************************<br>
     * @throws ServerArchipelException 
     * ************************************************************************<br>
     */
    private void buildLanguagesList() throws ServerArchipelException {
        log.debug("buildLanguagesList started");

        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            applicationAccessMgr.refreshLanguagesCache();
        } finally {
            ServerSessionMgr.endNestedSession();
        }

        log.debug("buildLanguagesList completed");
    }

    /**
     * Builds the cache with all the licensed languages
     * 
     */
    private void buildLicenseLanguagesList() throws ServerArchipelException {
        log.debug("buildLicenseLanguagesList started");

        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            applicationAccessMgr.refreshLicenseLanguagesCache();
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("buildLicenseLanguagesList completed");
    }

    /**
     * ************************************************************************<br>
     * DESCR Caches user related information for all of the system users<br>
     * PARAM None<br>
     * RETURN None<br>
     * *************************************************************************
     */
    private void buildSysUsersInfoList() throws ServerArchipelException {
        log.debug("buildSysUsersInfoList started");

        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            appServerCache.setSysUsersInfo(applicationAccessMgr.getSysUsersInfoList());
        } finally {
            ServerSessionMgr.endNestedSession();
        }

        log.debug("buildSysUsersInfoList completed");
    }

    /**
     * Builds the plants list.
     * @throws ServerArchipelException
     *             server side exceptions
     */
    private void buildPlantList() throws ServerArchipelException {
        log.debug("Build/Refresh PlantList started");
        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            // With no business units cached, plants are loaded from the database; otherwise they
            // are derived from the business unit map. In refreshServerCacheFromDatabase this runs
            // before buildBusinessUnitList, so it sees the map as it stood before this cycle's
            // business unit refresh.
            if (restAppServerCache.isBusinessUnitMapNullOrEmpty()) {
                restAppServerCache.setPlants(applicationAccessMgr.loadPlants(null));
            } else {
                restAppServerCache.setPlantsFromBusinessUnitMap();
            }
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("Build/Refresh PlantList completed");

    }

    /**
     * Builds the business units list.
     * @throws ServerArchipelException
     */
    private void buildBusinessUnitList() throws ServerArchipelException {
        log.debug("Build/Refresh BusinessUnitList started");
        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            restAppServerCache.setBusinessUnits(applicationAccessMgr.getAllBusinessUnitsForServerCache());
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("Build/Refresh BusinessUnitList completed");
    }

    /**
     * Refreshes the cached workstation list.
     */
    private void refreshWorkstationList() {
        log.debug("Build/Refresh WorkstationList started");
        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            restAppServerCache.refreshWorkstationList();
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("Build/Refresh WorkstationList Completed");
    }

    /**
     * Refreshes the cached system user list.
     */
    private void refreshSysUserList() {
        log.debug("Build/Refresh SysUserList Started");
        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            restAppServerCache.refreshSysUserList();
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.debug("Build/Refresh SysUserList Completed");
    }

    /**
     * ************************************************************************<br>
     * DESCR Retrieves information from the server table for the current server record<br>
     * PARAM None<br>
     * RETURN None<br>
     * *************************************************************************
     */
    public void refreshApplicationServerInfo() {
        try {
            ApplicationServer applicationServer = serverSessionMgr.callInServerSession(
                    mgr -> mgr.getRegisteredServer(appServerConfig.getHostNameUpperCase(), appServerConfig.getPortNumber()));

            // The record read from the database is stamped with this server's host and port. It
            // also keeps the server key already held in the configuration, so the stored key is
            // never taken from the database record.
            applicationServer.setServerName(appServerConfig.getHostNameUpperCase());
            applicationServer.setServerPort(appServerConfig.getPortNumber());
            applicationServer.setServerKey(appServerConfig.getApplicationServer().getServerKey());

            appServerConfig.setApplicationServer(applicationServer);
        } catch (ServerArchipelException e) {
            // On failure the configuration keeps its previous ApplicationServer.
            ExceptionHandlerServer.handleWithLogOnly(e, "");
        }
    }

    /**
     * ************************************************************************<br>
     * DESCR Re-build server cache from the database<br>
     * PARAM None<br>
     * RETURN None<br>
     * @throws ServerArchipelException 
     * *************************************************************************
     */
    public void refreshServerCacheFromDatabase() throws ServerArchipelException {
        log.debug("refreshServerCacheFromDatabase started");
        buildLanguagesList(); // Cache the Languages
        buildLicenseLanguagesList(); // Cache the license languages
        buildSysUsersInfoList(); // Cache the users information
        buildAutoFlagsList(); // Cache the automatic flags
        // Debug system settings are rebuilt as part of the same refresh, between the automatic
        // flags and the modification groups.
        systemSettingsAndModulesMgr.buildDebugSystemSettingsList();// Build
                                                                   // DebugSettingsList
        buildModificationGroupList();
        // Order matters for buildPlantList, which reads the business unit map that
        // buildBusinessUnitList refreshes on the next line.
        buildPlantList(); // Cache the plants
        buildBusinessUnitList();
        refreshSysUserList();
        refreshWorkstationList();

        log.debug("refreshServerCacheFromDatabase completed");
    }

    /**
     * The method is responsible for Building Dialog List.<br>
     * 
     * @throws ServerArchipelException
     */
    public void cacheDialogsList() throws ServerArchipelException {
        log.info("cacheDialogsList started");
        try {
            ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
            applicationAccessMgr.cacheDialogsList();
        } finally {
            ServerSessionMgr.endNestedSession();
        }
        log.info("cacheDialogsList completed");
    }

    /**
     * This method starts the timers
     */
    public void startTimers() throws ServerArchipelException {
        log.info("startTimers started");

        // Only a master app server starts the load balancer's scheduled processes. The timers
        // below start on every server.
        boolean startProcesses = serverLoadBalancer.getLoadBalancer() instanceof IMasterAppServer;

        if (startProcesses) {
            serverLoadBalancer.startScheduledProcesses();
        }

        startUpdateServerCacheTimer();
        startUpdateServerShutDownTimer();
        startCleanUpReportParamTimer();
        startUpdateDatabaseLoggingInfoTimer();
        startImageConversionTimer();
        startRefreshTokenCleanerTimer();

        log.info("startTimers completed");
    }

    /**
     * Starts the timer for system settings jobs.
     */
    public void startSystemSettingTimer() {
        log.info("startSystemSettingTimer started");
        try {
            // Each license plant is copied into a new Plant with only its ID and code.
            List<Plant> plantList = serverMgr.getLatestLicInfo().getPlants().stream()
                    .map(temp -> new Plant(temp.getID(), temp.getCode())).collect(Collectors.toList());

            if (plantList != null && !plantList.isEmpty()) {
                checkPlantNumberEquality(plantList);

                // The count must equal the number of TaskSystemSetting jobs submitted per round,
                // which is min(plants, threads), the same expression used in
                // startSystemSettingTask. A larger count makes the await below block forever; a
                // smaller one lets it return before all slices are loaded.
                CountDownLatch latch = new CountDownLatch(Math.min(plantList.size(), getNumberOfThreads()));

                log.info("SystemSettings CountDownLatch number of latches {}", latch.getCount());
                startSystemSettingTask(plantList, latch);

                // Blocks the calling thread until the first round of system settings has loaded
                // for every plant slice. If the thread is interrupted, the wait ends early.
                waitForTaskSystemSettingLoadThreads(latch);
            }
        } catch (ServerArchipelException e) {
            log.error("", e);
        }
        log.info("startSystemSettingTimer completed");
    }

    /**
     * Checks whether the plants in the license are equal to the number of actual plants in the database.
     * 
     * @param plantList The plants list from the license
     * @throws ServerArchipelException 
     */
    private void checkPlantNumberEquality(List<Plant> plantList) throws ServerArchipelException {
        // A mismatch is only warned about; the system settings still load for the plants listed in
        // the license.
        int numberOfPlantsInDB = serverSessionMgr.callInServerSession(mgr -> mgr.getNumberOfPlants());
        if (plantList.size() != numberOfPlantsInDB) {
            log.warn("WARNING: Number of plants in the license ({}) and in the database ({}) do not match!", plantList.size(),
                    numberOfPlantsInDB);
        }
    }

    /**
     * Waits for all TaskSystemSettingLoad threads to complete
     * 
     * @param latch The CountDownLatch to await
     */
    private static void waitForTaskSystemSettingLoadThreads(CountDownLatch latch) {
        try {
            log.info("Waiting for all TaskSystemSettingLoad threads to finish...");
            latch.await();
            log.info("All TaskSystemSettingLoad threads finished");
        } catch (InterruptedException e) {
            log.error("", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the number of threads to spawn for the system settings jobs.
     * 
     * @return The number of threads to spawn for the system settings jobs
     */
    private static int getNumberOfThreads() {
        // The pool is capped at 8 threads and at the CPU count. For example, with 4 processors and
        // 20 plants, 4 threads each take 5 plants.
        return Math.min(MAX_NUMBER_OF_THREADS, Runtime.getRuntime().availableProcessors());
    }

    /**
     * Start a new timer task that updates the database logging settings
     */
    private void startUpdateDatabaseLoggingInfoTimer() {
        AbsThreadFactory updateDbLoggingInfoThreadFactory = new AbsThreadFactory("TaskUpdateDatabaseLoggingInfo", true);
        updateDbLoggingInfoExecutor = Executors.newSingleThreadScheduledExecutor(updateDbLoggingInfoThreadFactory);

        Runnable updateDbLoggingInfoRunnable = new TaskUpdateDatabaseLoggingInfo();
        updateDbLoggingInfoExecutor.scheduleAtFixedRate(updateDbLoggingInfoRunnable, 5, 5, TimeUnit.MINUTES);
    }

    /**
     * This method stops the timers
     */
    public void stopTimers() {
        log.info("stopTimers started");
        // Each executor is given 10 seconds (10000 ms) to finish before the next one is stopped,
        // so a full stop can take up to about 70 seconds.
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(updateServerCacheExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(cleanUpReportParamExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(updateDbLoggingInfoExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(updateServerShutDownTimeExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(imageConversionExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(systemSettingsExecutor,
                TimeUnit.SECONDS.toMillis(10));
        ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(refreshTokenCleanerExecutor,
                TimeUnit.SECONDS.toMillis(10));
        // The load balancer's scheduled processes are stopped only after all executors above have
        // been shut down.
        serverLoadBalancer.stopScheduledProcesses();
        log.info("stopTimers completed");
    }

    /**
     * ************************************************************************<br>
     * NAME TaskCleanUpReportParam<br>
     * DESCR The class that implements the task performed by the Timer under TaskCleanUpReportParam thread<br>
     * NOTE The task consists in the logic for the cleaning on database the records in table REPORTPARAM<br>
     * *************************************************************************
     */
    private class TaskCleanUpReportParam implements Runnable {
        /**
         * Inherited run()
         */
        @Override
        public void run() {
            // An exception escaping run() would cancel every later run of a scheduleAtFixedRate
            // task, so everything is caught and only logged.
            try {
                log.info("TaskCleanUpReportParam started");

                serverSessionMgr.runInServerSession(mgr -> mgr.cleanUpReportParam());

                log.info("TaskCleanUpReportParam completed");
            } catch (Exception ex) {
                ExceptionHandlerServer.handleWithLogOnly(ex, null);
            }
        }
    }

    /**
     * ************************************************************************<br>
     * NAME TaskUpdateServerShutDownTime<br>
     * DESCR The class that implements the task performed by the Timer under TaskUpdateServerShutDownTime thread<br>
     * NOTE The task reads the server shut down time from the database and stops the load balancer service once it is set<br>
     * *************************************************************************
     */
    private class TaskUpdateServerShutDownTime implements Runnable {

        /**
         * Inherited run()
         */
        @Override
        public void run() {
            try {
                log.debug("TaskUpdateServerShutDownTime started");

                appServer.setServerShutDownTime(serverSessionMgr.callInServerSession(
                        mgr -> mgr.getServerShutDownTime(appServerConfig.getApplicationServer().getID())));

                // Stops the load balancer once a shutdown time is set in the database. Setting it
                // to null makes this happen only once, because later runs see no load balancer.
                if (appServer.getServerShutDownTimeObject() != null && serverLoadBalancer.getLoadBalancer() != null) {
                    serverLoadBalancer.getLoadBalancer().stopService();
                    serverLoadBalancer.setLoadBalancer(null);
                }

                log.debug("TaskUpdateServerShutDownTime completed");
            } catch (Exception e) {
                ExceptionHandlerServer.handleWithLogOnly(e, "");
            }
        }
    }

    /**
     * ************************************************************************<br>
     * NAME TaskUpdateServerCache<br>
     * DESCR The class that implements the task performed by the Timer under TaskUpdateServerCache thread<br>
     * NOTE The task consists in the logic for the refresh of the server cache<br>
     * *************************************************************************
     */
    private class TaskUpdateServerCache implements Runnable {

        /**
         * **********************************************************************
         * NAME TaskUpdateServerCache::run()<br>
         * DESCR Implement the inherited method of the interface 'Runnable' <br>
         * INPUT None.<br>
         * NOTE Updates the server timestamp, refreshes the server cache<br>
         * and checks the license<br>
         * **********************************************************************
         */
        @Override
        public void run() {
            try {
                log.debug("TaskUpdateServerCache started");

                // Opens a top-level session on this timer thread for the whole run. The finally
                // ends it, so no session carries over to the next run. The nested sessions opened
                // by the helpers run inside this one.
                ServerSessionMgr.startSession(serverSessionMgr.getServerSession());

                updateServerTimestamp();
                serverMgr.updateUI();
                updateServerCacheAndProcess();
                serverMgr.checkLicense();

                log.debug("TaskUpdateServerCache completed");

            } catch (Exception ex) {
                ExceptionHandlerServer.handleWithLogOnly(ex, "");
            } finally {
                ServerSessionMgr.endSession();
            }
        }

        /**
         * **********************************************************************
         * NAME TaskUpdateServerCache::updateServerTimestamp<br>
         * DESCR Update time stamp at server table<br>
         * INPUT None.<br>
         * OUTPUT None.<br>
         * NOTE Exceptions are only logged<br>
         * **********************************************************************
         */
        private void updateServerTimestamp() throws ServerArchipelException {
            try {
                // A server without a registered record (null or an ID of 0 or less) has no row to
                // stamp, so nothing is written.
                if (appServerConfig.getApplicationServer() == null || appServerConfig.getApplicationServer().getID() <= 0) {
                    return;
                }
                appServer.checkAppServerStopped();
                try {
                    ServerSessionMgr.startNestedSession(serverSessionMgr.getServerSession());
                    applicationAccessMgr.updateServerTimestamp2(appServerConfig.getApplicationServer().getID());
                } finally {
                    ServerSessionMgr.endNestedSession();
                }
            } catch (Exception ex) {
                // Failures here are only logged, so the cache refresh and license check in run()
                // still go ahead.
                ExceptionHandlerServer.handleWithLogOnly(ex,
                        "Exception in Server Maintenance Task That Update Server Timestamp ");
            }
        }

        /**
         * The method refreshes Server Cache information<br>
         * 
         * @throws ServerArchipelException
         */
        private void updateServerCacheAndProcess() throws ServerArchipelException {
            log.debug("updateServerCacheAndProcess started");

            serverSessionMgr.cleanUpSessions();
            // Sessions are cleaned up first. The cache is then rebuilt before the application
            // server record and load balancer are refreshed, so those later steps run after the
            // cache refresh.
            refreshServerCacheFromDatabase();
            refreshApplicationServerInfo();
            serverLoadBalancer.refreshLoadBalancerService();
            serverLoadBalancer.updateServerScheduledProcessesList();

            log.debug("updateServerCacheAndProcess completed");
        }
    }

    /**
     * ************************************************************************<br>
     * NAME TaskUpdateDatabaseLoggingInfo<br>
     * DESCR The class that implements the task performed by the Timer under TaskUpdateDatabaseLoggingInfo thread<br>
     * NOTE The task consists in the logic for the refresh of the database logging info<br>
     * *************************************************************************
     */
    private class TaskUpdateDatabaseLoggingInfo implements Runnable {

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {
            try {
                log.debug("TaskUpdateDatabaseLoggingInfo started");

                ServerSessionMgr.startSession(serverSessionMgr.getServerSession());
                // Runs inside a top-level server session that the finally always ends, even when
                // the update fails.
                appServerConfig.updateDBLoggingSettings();

                log.debug("TaskUpdateDatabaseLoggingInfo completed");
            } catch (Exception ex) {
                ExceptionHandlerServer.handleWithLogOnly(ex, null);
            } finally {
                ServerSessionMgr.endSession();
            }
        }
    }

    /**
     * ************************************************************************<br>
     * NAME TaskImageConversion<br>
     * DESCR The class that implements the task performed by the Timer under ImageConversion thread<br>
     * NOTE The task consists in the logic for the conversion and compress of the images<br>
     * *************************************************************************
     */
    private class TaskImageConversion implements Runnable {

        /**
         * Inherited run()
         */
        @Override
        public void run() {
            try {
                log.debug("TaskImageConversion started");
                // Any failure is logged with its message and the next run still happens 5 minutes
                // later.
                serverSessionMgr.runInServerSession(mgr -> mgr.compressImages());

                log.debug("TaskImageConversion completed");
            } catch (Exception ex) {
                ExceptionHandlerServer.handleWithLogOnly(ex,
                        "An exception occurred while converting images: " + ex.getMessage());
            }
        }
    }

}
