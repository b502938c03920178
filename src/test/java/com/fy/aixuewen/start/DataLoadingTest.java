/*
 * Checks three loaders that the start-up path relies on: the city database helper's province, city
 * and region queries and its three parallel picker lists; the property helper's grade, subject and
 * language choices; and the user manager's remembered login. Each test takes the application
 * instance as its Context. The two database tests first initialise their helper with the path from
 * FileTool.getDBPath before querying. The login test builds fresh UserManagerCore instances on the
 * same Context to stand for app restarts.
 */
package com.fy.aixuewen.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fy.aixuewen.AppTestBase;
import com.fy.aixuewen.application.BaseApplication;
import com.fy.aixuewen.property.PropertyHelper;
import com.fy.aixuewen.property.PropertyInfo;
import com.fy.aixuewen.property.PropertyType;
import com.fy.aixuewen.utils.FileTool;
import com.valsavel.core.user.UserManagerCore;
import com.valsavel.libutils.city.CityVo;
import com.valsavel.libutils.city.MyCityDBHelper;
import com.valsavel.libutils.city.ProvinceVo;
import com.valsavel.libutils.city.RegionVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The data the splash loads (regions, form choices) and the saved login, as the screens read them. */
public class DataLoadingTest extends AppTestBase {

    /**
     * Maps each PropertyInfo to its display value, keeping list order, so that assertions can
     * search by the Chinese text a screen would show.
     */
    private static List<String> names(List<? extends PropertyInfo> infos) {
        List<String> out = new ArrayList<>();
        for (PropertyInfo info : infos) {
            out.add(info.getValue());
        }
        return out;
    }

    @Test
    public void cityDatabaseListsProvincesTheirCitiesAndRegions() {
        Context context = BaseApplication.getInstance();
        // The database is initialised at FileTool's path before the helper is created and queried.
        MyCityDBHelper.initDB(context, FileTool.getDBPath(context));
        MyCityDBHelper helper = MyCityDBHelper.newInstance(context);
        List<ProvinceVo> provinces = helper.getProvinceVos();
        assertEquals("北京市", provinces.get(0).getName());
        List<String> cities = new ArrayList<>();
        // Cities are looked up by parent code; the list for 440000 must include 广州市 and leave out
        // 北京市, so the query filters by parent rather than returning every row.
        for (CityVo city : helper.getCitys(440000)) {
            cities.add(city.getName());
        }
        assertTrue(cities.contains("广州市") && !cities.contains("北京市"));
        List<String> regions = new ArrayList<>();
        for (RegionVo region : helper.getRegions(440100)) {
            regions.add(region.getName());
        }
        assertTrue(regions.contains("天河区") && !regions.contains("广州市"));

        ArrayList<String> option1 = new ArrayList<>();
        ArrayList<ArrayList<String>> option2 = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> option3 = new ArrayList<>();
        // Fills three caller-owned lists in parallel: option1 holds province names, and option2
        // and option3 hold one entry per province at the same index. The size checks below hold it
        // to that shape, including one region list per city for 广东省.
        helper.getProvinceCityRegion(option1, option2, option3);
        assertEquals(provinces.size(), option1.size());
        assertEquals(option1.size(), option2.size());
        assertEquals(option1.size(), option3.size());
        int guangdong = option1.indexOf("广东省");
        assertEquals(option2.get(guangdong).size(), option3.get(guangdong).size());
    }

    @Test
    public void propertyHelperLoadsChoicesAndSubjectsByGrade() {
        Context context = BaseApplication.getInstance();
        PropertyHelper helper = PropertyHelper.newInstance();
        helper.init(context, FileTool.getDBPath(context));
        List<PropertyInfo> grades = helper.getPropertyList(PropertyType.GRADE.getCode(), context);
        assertEquals("一年级", grades.get(0).getValue());
        // Finds the grade whose code is 108 in the loaded list; its subjects must include 物理,
        // while those for code 101 must not.
        PropertyInfo middle = PropertyHelper.codeToPropertyInfo(108, grades);
        assertTrue(names(helper.getSubjectList(middle.getCode())).contains("物理"));
        assertTrue(!names(helper.getSubjectList(101)).contains("物理"));
        // An unknown grade code gives null from getSubjectList but an empty list from
        // getFollowSubjectList, so callers have to handle the two differently.
        assertNull(helper.getSubjectList(99999));
        assertTrue(helper.getFollowSubjectList(99999).isEmpty());
        assertTrue(names(helper.getPropertyList(PropertyType.LANGUAGE.getCode(), context)).contains("英语"));
    }

    @Test
    public void savedUserNameSurvivesARestartAndThePasswordDoesNot() {
        Context context = BaseApplication.getInstance();
        UserManagerCore first = new UserManagerCore();
        first.init(context);
        // The two-argument save keeps the password in this instance, as getLoginInfo returns it
        // straight away.
        first.saveLoginInfo("13900000001", "secret1");
        assertEquals("secret1", first.getLoginInfo());
        // A new instance on the same Context stands for a restart: the name comes back from
        // storage, the password does not.
        UserManagerCore restarted = new UserManagerCore();
        restarted.init(context);
        assertEquals("13900000001", restarted.getUserName());
        assertNull(restarted.getLoginInfo());
        // The one-argument save still does not make the password outlast the next restart.
        restarted.saveLoginInfo("secret2");
        UserManagerCore again = new UserManagerCore();
        again.init(context);
        assertEquals("13900000001", again.getUserName());
        assertNull(again.getLoginInfo());
    }
}
