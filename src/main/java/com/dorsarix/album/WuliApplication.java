/*
 * Application subclass that keeps the current user, a bound user and a family list in memory,
 * writes each change to ConfigPrefs, and exposes itself through a static instance set in onCreate.
 * onCreate runs the startup order: library and config setup, moving queued story items into their
 * stores, reading saved users back from prefs, then starting background work. Other code reads the
 * users through the getters and calls resolveUserName to map a spot's user id to a profile image.
 * loadExpConfig can instead fill the same fields and stores from a bundled JSON asset.
 */
package com.dorsarix.album;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.activity.UpdateManager;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.AreaStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.DayDataTable;
import com.dorsarix.album.cache.QueryIndexStore;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.core.AppInitializer;
import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.task.CacheCleaner;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.util.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WuliApplication extends Application {

    private Album user;

    private Album parent;

    public static int startedCount = 0;

    public static int resumedCount = 0;

    /**
     * Created while the application object is built, so it uses the looper of that thread; any
     * message posted to it starts PublishQueue.
     */
    Handler handler = new AppHandler(this);

    /**
     * Raw list whose elements are cast to Album when read in resolveUserName.
     */
    private List families;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static WuliApplication instance;

    private UpdateManager mainState;
    
    /**
     * Set once in onCreate from the "channel" config value.
     */
    private boolean flymeChannel;

    public static WuliApplication getInstance() {
        return instance;
    }

    /**
     * Clears the day data, area item lists and stories, then reads the asset exlog.txt as JSON and
     * fills state from its "exp" object. Each key is handled only when present: "user" and
     * "parent" become Albums stored through the setters, "familys" replaces the family list, and
     * "stories" and "bound_stories" entries are saved as Spots in the two AreaItemStores. Any
     * Throwable is printed and swallowed, so a failure midway leaves the stores cleared and only
     * partly refilled.
     */
    private void loadExpConfig()
    {
        try {
            DayDataTable.getDayData().clear();
            DayDataTable.getBoundUserDayData().clear();

            AreaStore.getAreaItems().clear();
            AreaStore.getBoundUserAreaItems().clear();


            StoryStore.getInstance().clear();

            // The buffer is sized by in.available() and filled by one read; the bytes are decoded
            // with the platform default charset.
            InputStream in = this.getResources().getAssets().open("exlog.txt");
            byte buffer[] = new byte[in.available()];
            in.read(buffer);
            String json = new String(buffer);
            JSONObject data = JSONObject.parseObject(json);
            if(data.containsKey("exp")){
                JSONObject exp = data.getJSONObject("exp");
                if(exp.containsKey("user"))
                {
                    JSONObject userData = exp.getJSONObject("user");
                    // Parser type 1 yields an Album, type 3 a Cluster and type 4 a Spot, judging
                    // by the casts used here.
                    this.user = (Album)ResponseParser.createParser(1).parse(userData);
                    getInstance().setUser(this.user);
                }

                if(exp.containsKey("parent"))
                {
                    JSONObject parent = exp.getJSONObject("parent");
                    this.parent = (Album)ResponseParser.createParser(1).parse(parent);
                    getInstance().setParent(this.parent);
                }

                if(exp.containsKey("result"))
                {
                    JSONArray result = exp.getJSONArray("result");
                    if(result!=null){
                        for(int i=0;i<result.size();i++){
                            JSONObject json1 = result.getJSONObject(i);
                            // Each entry is parsed and the Cluster dropped; nothing is stored, but
                            // a malformed entry still ends the load through the catch.
                            Cluster cluster = (Cluster)ResponseParser.createParser(3).parse(json1);

                        }
                    }
                }

                if(exp.containsKey("familys"))
                {
                    JSONObject familys = exp.getJSONObject("familys");
                    // The array sits one level down, under "familys" inside the "familys" object;
                    // if it is absent, result is null and size() ends the load in the catch.
                    JSONArray result = familys.getJSONArray("familys");

                    List<Album> families = new ArrayList<Album>();
                    for(int i=0;i<result.size();i++){
                        JSONObject json1 = result.getJSONObject(i);
                        Album f = (Album)ResponseParser.createParser(1).parse(json1);
                        families.add(f);
                    }

                    this.setFamilies(families);
                }
                if(exp.containsKey("bound_result"))
                {
                    JSONArray result = exp.getJSONArray("bound_result");
                    if(result!=null){
                        for(int i=0;i<result.size();i++){
                            JSONObject json1 = result.getJSONObject(i);
                            Cluster cluster = (Cluster)ResponseParser.createParser(3).parse(json1);

                        }
                    }
                }


                if(exp.containsKey("stories"))
                {
                    JSONArray stories = exp.getJSONArray("stories");
                    if(stories!=null){
                        for(int i=0;i<stories.size();i++){
                            JSONObject json1 = stories.getJSONObject(i);
                            Spot spot = (Spot)ResponseParser.createParser(4).parse(json1);
                            AreaItemStore.getAreaItemStore().saveItem(spot);
                        }
                    }
                }

                if(exp.containsKey("bound_stories"))
                {
                    JSONArray result = exp.getJSONArray("bound_stories");
                    if(result!=null){
                        for(int i=0;i<result.size();i++){
                            JSONObject json1 = result.getJSONObject(i);
                            Spot spot = (Spot)ResponseParser.createParser(4).parse(json1);
                            AreaItemStore.getBoundUserStore().saveItem(spot);

                           }
                    }
                }

            }

        }catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Moves items queued in the two AreaStore lists into the matching AreaItemStore, main and
     * bound-user, then empties each queue. Saving comes before clearing; the other way round,
     * loadAll would find nothing and the items would be lost.
     */
    private void flushPendingStories()
    {
        List<Spot> pendingIds = AreaStore.getAreaItems().loadAll();
        if(pendingIds.size()>0){

            for(Spot id:pendingIds){
                AreaItemStore.getAreaItemStore().saveItem(id);
            }
        }
        AreaStore.getAreaItems().clear();

        List<Spot> pendingBoundUserIds = AreaStore.getBoundUserAreaItems().loadAll();
        if(pendingBoundUserIds.size()>0){
            for(Spot id:pendingBoundUserIds){
                AreaItemStore.getBoundUserStore().saveItem(id);
            }
        }
        AreaStore.getBoundUserAreaItems().clear();
    }

    /**
     * Returns a profile image location, not a name, for the spot's owner: the current user is
     * checked first, then the bound user, then each family Album in order, stopping at the first
     * id match. For example a spot owned by the bound user yields the parent's image. Needs user
     * to be non-null, which onCreate and initUserData ensure.
     */
    public String resolveUserName(Spot spot)
    {
        long user_id = spot.getUserId();
        String location = null;
        if(user_id == user.getUserId()) {
            location = this.user.getProfileImg();
        }
        else if(parent!=null && parent.getUserId() == user_id){
            location = parent.getProfileImg();
        }
        else {
            if(families!=null){
                for(Object aFamily:families){
                    Album album = (Album)aFamily;
                    if(album.getUserId() == user_id){
                        location = album.getProfileImg();
                        break;
                    }
                }
            }
        }

        // The spot's profileImg is used only when no non-empty location was found.
        if (TextUtils.isEmpty(location) && !TextUtils.isEmpty(spot.getProfileImg())) {
            location = spot.getProfileImg();
        }

        return location;
    }

    /**
     * Synchronized on the application, so callers check the WuliActivity network flags one at a
     * time; PublishQueue starts when at least one of wifi, 3g or other network is set.
     */
    public synchronized void refreshActivityState() {
        if(WuliActivity.onWifi || WuliActivity.onOtherNetwork || WuliActivity.on3g)
        {
            PublishQueue.getInstance().start();
        }
    }

    /**
     * Each setter updates the field and writes the same value to ConfigPrefs, so the memory and
     * saved copies match.
     */
    public void setUser(Album value) {
        this.user = value;
        ConfigPrefs.getInstance().setCurrentUser(this.user);
    }

    public void setFamilies(List families) {
        this.families = families;
        ConfigPrefs.getInstance().setFamilysUsers(this.families);
    }

    public void setParent(Album value) {
        this.parent = value;
        ConfigPrefs.getInstance().setBoundUser(this.parent);
    }

    public Album getCurrentUser() {
        return user;
    }

    public List getFamilies() {
        return families;
    }

    public Album getParent() {
        return parent;
    }

    public UpdateManager getMainState(){
        return mainState;
    }

    public boolean isMainStateReady(){
        // Reports mainState.isDownloading(); mainState is null until onCreate creates it.
        return mainState.isDownloading();
    }

    public boolean isUserActive()
    {
        // Needs a non-null user.
        return user.hasUserId();
    }
    
    public boolean isFlyme() {
    	return  flymeChannel;
    }

    public boolean isUserVerified() {
        // True only when allowModify is exactly 1.
        return user.getAllowModify() == 1;
    }

    /**
     * Reloads the three users from ConfigPrefs, creating and saving an empty Album when no current
     * user is stored. Unlike onCreate it leaves any old query index alone, and the parent and
     * families read back are assigned directly without being written again.
     */
    public void initUserData() {
        user = ConfigPrefs.getInstance().getCurrentUser();
        if (user == null) {
            user = new Album();
            setUser(user);
        }
        parent = ConfigPrefs.getInstance().getBoundUser();
        families = ConfigPrefs.getInstance().getFamilysUsers();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before instance is set, so any getInstance call made during this init sees null.
        AppInitializer.getInstance().init(getApplicationContext());
        instance = this;
        DeviceInfo.getImei();
        Config.getConfigs(this);
        Analytics.init(WuliApi.getInstance().getExecutor());

        // Queued story items are flushed before ConfigPrefs may be wiped below.
        flushPendingStories();
        // An install not marked registered has its ConfigPrefs cleared, so the user read next
        // comes from the wiped prefs.
        if(!ConfigPrefs.getInstance().isHasRegistered())
            ConfigPrefs.getInstance().clearAll();

        user = ConfigPrefs.getInstance().getCurrentUser();

        if (user == null) {
            user = new Album();
            setUser(user);
        } else {
            // A query index left in the prefs is moved into QueryIndexStore under the user's
            // current baby id; when that id is not above 0 it is cleared and not kept.
            String oldQueryIndex = ConfigPrefs.getInstance().getQueryIndex();
            if(!TextUtils.isEmpty(oldQueryIndex))
            {
                ConfigPrefs.getInstance().clearQueryIndex();
                if(user.getCurrentBabyId()>0){
                    QueryIndexStore.getInstance().saveQueryIndex(user.getCurrentBabyId(), oldQueryIndex);
                }
            }
        }

        parent = ConfigPrefs.getInstance().getBoundUser();
        families = ConfigPrefs.getInstance().getFamilysUsers();

        AsyncMediaLoader.getInstance();

        mainState = new UpdateManager();
        // get("channel") must return a non-null value; otherwise equals throws here and onCreate
        // stops.
        flymeChannel = Config.getConfigs(this).get("channel").equals("Flyme");

        try {
            // A cover preload failure is only printed, so startup carries on.
            CoverViewBuilder.preloadCovers(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cache cleaning runs on its own thread so onCreate does not wait for it.
        new Thread(new CacheCleaner()).start();
        new MemoryMonitor(this);
    }

}
