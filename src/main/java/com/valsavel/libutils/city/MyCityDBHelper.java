/*
 * Reads a region table (levels 1, 2 and 3, linked by parentid) from a SQLite file and turns its
 * rows into province, city and region value objects. The static initDB must run first: it copies
 * the bundled asset to disk when no copy exists and stores the full path in mPath, which every
 * query method opens. Callers then get the one shared helper from newInstance and call its
 * lookups. Each lookup opens the file, reads with cursors, closes it and catches every exception,
 * so a failure comes back as null, an empty list or a partly filled object. initShort and initData
 * write back into the same file.
 */
package com.valsavel.libutils.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsavel.libutils.StringTool;
import com.valsavel.libutils.debug.DebugTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

 /**
  * 封装一些方法
  */
public class MyCityDBHelper {
	
	 /**
	  * Log tag; only the two-argument getCity uses it, while getProvinceVos passes the same text
	  * as a literal.
	  */
	 private static final String TAG="MyCityDBHelper";
	/**
	 * Used both as the asset name to copy from and as the file name appended to the directory
	 * given to initDB.
	 */
	public static final String DB_NAME = "region-1.0.1.db"; //保存的数据库文件名  
    /**
     * Every query and update reads this one table and tells the levels apart by its level column.
     */
    private static final String TABLE_NAME = "region"; //表名 
    
    /**
     * Static, so it is shared by all instances and stays null until initDB runs; each query method
     * opens this path.
     */
    private static String mPath;
	 /**
	  * Cache filled on the first getCityDB call and reused afterwards, so later changes to the
	  * file do not reach it.
	  */
	 private CityDB mCityDB;
	 /**
	  * Kept from the first newInstance call and used for every openOrCreateDatabase call.
	  */
	 Context mContext;
	 /**
	  * Returns the single shared helper, building it on the first call; the Context passed on
	  * later calls is ignored because the instance already holds the first one.
	  */
	 public static MyCityDBHelper newInstance(Context context){   
		 synchronized("MyCityDBHelper"){   
             if(instance==null){   
                 instance = new MyCityDBHelper(context);   
             }   
             return instance;   
    }   
	 }   
	 /**
	  * Holds the shared helper created lazily by newInstance.
	  */
	 private  static  MyCityDBHelper  instance  =null;   
	 private MyCityDBHelper(Context context) {
		 mContext=context;
		
	}
	/**
	 * Synchronized so two threads cannot both see null and load the level-2 list twice; the first
	 * result is returned on every later call.
	 */
	public synchronized CityDB getCityDB() {
		if (mCityDB == null) {
			mCityDB = openCityDB();
		}
		return mCityDB;
	}
	
	 /**
	  * Loads every level-2 row ordered by pinyin into City objects, taking the first pinyin letter
	  * as the index key and passing the full pinyin for both spelling arguments. If any row fails,
	  * for example on an empty pinyin, the exception is caught before setCitys runs, so the CityDB
	  * comes back without its list set.
	  */
	 private  CityDB openCityDB() {
		 CityDB cityDB= new CityDB();
	        try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            List<City> citys  = new ArrayList<City>();  
	            // Ordering by pinyin in SQL keeps the list alphabetical, so entries sharing a
	            // first letter come together.
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 order by pinyin", null);  
	            if (c != null) {  
	                while (c.moveToNext()) {  
	               
	                    String city = c.getString(c.getColumnIndex("name"));
	                    int number = c.getInt(c.getColumnIndex("id"));
	                    String allPY = c.getString(c.getColumnIndex("pinyin"));
	                    String lng = c.getString(c.getColumnIndex("lng"));
	                    String lat = c.getString(c.getColumnIndex("lat"));
	                  
	                    // For a pinyin such as "beijing" this yields "b"; an empty pinyin makes
	                    // substring throw and ends the load.
	                    String firstPy=allPY.substring(0, 1);
	                    // The numeric id is turned into text because City takes its number as a
	                    // String.
	                    City item = new City(null, city, String.valueOf(number), firstPy, allPY, allPY);
	                    item.setLat(lat);
	                    item.setLng(lng);
	                    citys.add(item);
	                    
	                    
	  
	                }
	                cityDB.setCitys(citys);
	                c.close();  
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        
	        return cityDB;
	    }  
	 
	 /**
	  * Copies the bundled database out of the app assets the first time, then leaves an existing
	  * file untouched. The path is joined to DB_NAME with no separator, so a directory must end
	  * with one: "/files/" gives "/files/" + DB_NAME. mPath is set even when the copy later fails.
	  */
	 public static void initDB(Context context, String path){
		 mPath = path + DB_NAME;  
	        File database=new File(mPath);  
	        // Only a missing file triggers the copy, so a file already present, including one
	        // changed by initShort or initData, is kept.
	        if (!database.exists()) {  
	            if(database.getParentFile()!=null)
	            	database.getParentFile().mkdirs();
	            
	            
	            // 首次使用时从assets复制数据库文件
	            FileOutputStream fos = null;  
	            try {  
	                InputStream is = context.getAssets().open(DB_NAME);  
	                fos = new FileOutputStream(database);  
	                // Streams the asset in 1024-byte chunks; read returns -1 at the end, and only
	                // the len bytes read each time are written.
	                byte[] buffer = new byte[1024];  
	                int len = 0;  
	                while ( (len= is.read(buffer)) != -1) {  
	                    fos.write(buffer, 0, len);  
	                    fos.flush();  
	                }  
	                fos.close();  
	                is.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	                // Deletes a partly written file so the next initDB sees it missing and copies
	                // again.
	                database.delete();
	            } 
	        }  
	 }
	 
	 
	 /**
	  * Looks up one level-1 row by id; returns null when no row matches or the query fails, and
	  * otherwise only id and name are set.
	  */
	 public ProvinceVo getProvinceVo(int provinceid){
		 ProvinceVo provinceVo=null;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=1 and id="+provinceid, null);  
	            if (c != null) {  
	              
	            	  if (c.moveToNext()) {
	            		  provinceVo=new ProvinceVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    provinceVo.setId(id);
		                    provinceVo.setName(name);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 return provinceVo;
	 } 
	 
	 /**
	  * Looks up one level-2 row by id and copies name, id and coordinates; returns null when no
	  * row matches. Overloaded by the String version, which returns a City instead.
	  */
	 public CityVo getCityVo(int id){
		 CityVo cityVo = null;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and id="+id, null);  
	            if (c != null) {  
	              
	            	  if (c.moveToNext()) {
	            		  cityVo=new CityVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int cityNumber = c.getInt(c.getColumnIndex("id"));
		                    String lng = c.getString(c.getColumnIndex("lng"));
		                    String lat = c.getString(c.getColumnIndex("lat"));
		                   
		                    cityVo.setLat(lat);
		                    cityVo.setLng(lng);
		                    cityVo.setId(cityNumber);
		                    cityVo.setName(name);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        return cityVo;
		 
	 }
	 
	 
	 /**
	  * Same lookup at level 3, setting only id and name; the local is named cityVo but holds a
	  * RegionVo.
	  */
	 public RegionVo getRegionVo(int id){
		 RegionVo cityVo = null;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and id="+id, null);  
	            if (c != null) {  
	              
	            	  if (c.moveToNext()) {
	            		  cityVo=new RegionVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
	            		   int rid = c.getInt(c.getColumnIndex("id"));
		                    cityVo.setId(rid);
		                    cityVo.setName(name);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        return cityVo;
		 
	 }
	 
	 /**
	  * Returns every level-1 row ordered by the sort column, with id and name set, logging each
	  * one; an empty table gives an empty list.
	  */
	 public  List<ProvinceVo>  getProvinceVos(){
		 List<ProvinceVo> list=new ArrayList<ProvinceVo>();
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=1 order by sort", null);  
	            if (c != null) {  
	              
	            	 while (c.moveToNext()) {
	            		 ProvinceVo  provinceVo=new ProvinceVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    provinceVo.setId(id);
		                    provinceVo.setName(name);
	                        DebugTool.debug("MyCityDBHelper", "-getProvinceVos-provinceVo:"+provinceVo);
		                    list.add(provinceVo);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 return list;
		 
	 }
	 
	 /**
	  * Builds the full province, city and region tree and, when non-null, fills three parallel
	  * lists of short names for a cascading picker. option2.get(i) lists the city short names of
	  * the province at option1.get(i), and option3.get(i).get(j) lists the region short names of
	  * that city. Cities with no level-3 rows are left out of both the tree and the short-name
	  * lists. For example, a province with two cities, one with three regions and one with none,
	  * adds one name to option1, a one-name list to option2 and a list holding one three-name list
	  * to option3.
	  */
	 public List<ProvinceVo> getProvinceCityRegion(ArrayList<String> option1,ArrayList<ArrayList<String>> option2,ArrayList<ArrayList<ArrayList<String>>> option3){
		 List<ProvinceVo> list=new ArrayList<ProvinceVo>();
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=1 order by sort", null);  
	            if (c != null) {  
	              
	            	 while (c.moveToNext()) {
	            		 ProvinceVo  provinceVo=new ProvinceVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    String shortName = c.getString(c.getColumnIndex("short"));
		                    // The province short name goes into option1 only when the province
		                    // has level-2 rows, so option1 stays aligned with option2 and option3.
		                    Cursor cityC = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and parentid="+id+" order by sort", null); 
		                    // A province with no cities is skipped entirely, so it is in neither
		                    // the returned list nor any option list.
		                    if(cityC!=null&&cityC.getCount()>=1){
		                    if(option1!=null){
		                    option1.add(shortName);
		                    }
		                    	
		                    	List<CityVo> citylist=new ArrayList<CityVo>();
		                    	ArrayList<String> cityShortList=new ArrayList<>();
		                    	ArrayList<ArrayList<String>> regionShortLists=new ArrayList<>();
		                     while(cityC.moveToNext()){
		                    	 
		                    	 CityVo cityVo=new CityVo();
		                    	 String cityname = cityC.getString(cityC.getColumnIndex("name"));
			                    int cityid = cityC.getInt(cityC.getColumnIndex("id"));
			                    // shortName is reused; from here on it holds the city short name,
			                    // so the province short name has already been added to option1
			                    // above.
			                    shortName = cityC.getString(cityC.getColumnIndex("short"));
			                    
			                    
			                    Cursor regionC = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and parentid="+cityid+" order by sort", null); 
			                    // A city is added to cityShortList only together with its region
			                    // list, which keeps the two indexes matched.
			                    if(regionC!=null&&regionC.getCount()>=1){
			                    	cityShortList.add(shortName);
			                    	List<RegionVo> regionlist=new ArrayList<RegionVo>();
			                    	ArrayList<String> regionShortList=new ArrayList<String>();
			                    	 while(regionC.moveToNext()){
			                    		 RegionVo regionVo=new RegionVo();
			                    		 String rname = regionC.getString(regionC.getColumnIndex("name"));
					                    int rid = regionC.getInt(regionC.getColumnIndex("id"));
					                    shortName = regionC.getString(regionC.getColumnIndex("short"));
					                    regionShortList.add(shortName);
					                    
					                    regionVo.setId(rid);
					                    regionVo.setName(rname);
					                    regionlist.add(regionVo);
			                    	 
			                    	 }
			                    	 
			                
			                    	 
			                    	 regionShortLists.add(regionShortList);
			                    	 cityVo.setRegionList(regionlist);
			                    	 cityVo.setId(cityid);
				                    cityVo.setName(cityname);
			                    	 
				                    citylist.add(cityVo);
			                    	 // The region cursor is closed only inside this branch.
			                    	 regionC.close(); 
			                    }
			                    
		                     }
		                     cityC.close(); 
		                     provinceVo.setId(id);
		      	            provinceVo.setName(name);
		      	            provinceVo.setCityList(citylist);
		      		        // A province whose cities all lacked regions is still added here, with
		      		        // an empty city list and empty lists in option2 and option3, so all
		      		        // three option lists stay the same length.
		      		        list.add(provinceVo);
		      		      
		                    if(option2!=null){
		  		                
		  		              option2.add(cityShortList);
		  		            }
		  		            if(option3!=null){
		  		                
		  		                  option3.add(regionShortLists);
		  		                }
	                    }
	                } 
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 return list;
		 
	 }
	 
	 /**
	  * Fills in a blank short column at all three levels with nameToShort of the row's name,
	  * writing each update right away through the same connection while the outer cursors stay
	  * open. Rows whose short value is already set are not touched, so a second run changes
	  * nothing.
	  */
	 public void initShort(){
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=1", null);  
	            if (c != null) {  
	            	 while (c.moveToNext()) {
	            		  
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    String shortName = c.getString(c.getColumnIndex("short"));
		                   
		                    // StringTool.isEmpty decides which rows get a derived value; a null
		                    // from the cursor for a missing value is handled by this check.
		                    if(StringTool.isEmpty(shortName)){
		                    	
		                    	
		                    	 DebugTool.debug("DATA", "NAME:"+name);
		                    	// nameToShort throws on a null name, which the outer catch turns
		                    	// into an early end of the whole pass.
		                    	shortName=nameToShort(name);
		                    	ContentValues values=new ContentValues();
		                    	values.put("short", shortName)  ;
		        				// The row is chosen by id alone, so the level filter of the read
		        				// query is not repeated in the update.
		        				db.update(TABLE_NAME, values, " id = " + id, null);

		                    }
	                
		                    // Cities are read per province id, so a level-2 row whose parentid
		                    // matches no province is never reached.
		                    Cursor cityC = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and parentid="+id, null); 
		                    if(cityC!=null&&cityC.getCount()>=1){
		                     while(cityC.moveToNext()){
		                    	 
		                    String cityname = cityC.getString(cityC.getColumnIndex("name"));
			                int cityid = cityC.getInt(cityC.getColumnIndex("id"));
			                shortName = cityC.getString(cityC.getColumnIndex("short"));
			                
			                
			                
			                if(StringTool.isEmpty(shortName)){
	                    	shortName=nameToShort(cityname);
	                    	ContentValues values=new ContentValues();
	                    	values.put("short", shortName)  ;
	        				db.update(TABLE_NAME, values, " id = " + cityid, null);

	                    }
			                
			                    Cursor regionC = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and parentid="+cityid, null); 
			                    if(regionC!=null&&regionC.getCount()>=1){
			                    	 while(regionC.moveToNext()){
			                    	
			                    		 String rname = regionC.getString(regionC.getColumnIndex("name"));
					                    int rid = regionC.getInt(regionC.getColumnIndex("id"));
					                 shortName = regionC.getString(regionC.getColumnIndex("short"));
					                   
					                 if(StringTool.isEmpty(shortName)){
					              
					                	 shortName=nameToShort(rname);
					                    	ContentValues values=new ContentValues();
					                    	values.put("short", shortName)  ;
					        				db.update(TABLE_NAME, values, " id = " + rid, null);

					                    }
					                    
			                    	}
			                    	regionC.close(); 
			                    }
			                    
		                     }
		                     cityC.close(); 
		                 
	                    }
	                } 
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	 }
	 
	 /**
	  * Strips at most one affix: the first test that matches wins, and names matching none come
	  * back unchanged. When endsWith is true, lastIndexOf finds exactly that trailing copy, so
	  * only the suffix is cut; a four-character name ending in a two-character listed suffix comes
	  * back as its first two characters. The prefix test runs only if no suffix matched before it.
	  * A null name throws NullPointerException.
	  */
	 public static String  nameToShort(String name) {
			 if(name.endsWith("地区")){
			 name=name.substring(0, name.lastIndexOf("地区"));
		 }else if(name.endsWith("矿区")){
			 name=name.substring(0, name.lastIndexOf("矿区"));
		 }else if(name.endsWith("街道")){
			 name=name.substring(0, name.lastIndexOf("街道"));
		 }else if(name.startsWith("国营")){
			 // Removes the leading prefix by skipping its length from the start.
			 name=name.substring( "国营".length(),name.length());
		 }else if(name.endsWith("管理区")){
			 name=name.substring(0, name.lastIndexOf("管理区"));
		 }else if(name.endsWith("办事处")){
			 name=name.substring(0, name.lastIndexOf("办事处"));
		 }
		 
			 return name;
			 
			 
	}
	
	 
	 
	 /**
	  * Returns the level-2 rows under one province id with name, id and coordinates; there is no
	  * ORDER BY, so the order is whatever SQLite returns.
	  */
	 public  List<CityVo>  getCitys(int parentid){
		 List<CityVo> list=new ArrayList<CityVo>();
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and parentid="+parentid, null);  
	            if (c != null) {  
	              
	            	 while (c.moveToNext()) {
	            		 CityVo  cityVo=new CityVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
	                    int id = c.getInt(c.getColumnIndex("id"));
	                    String lng = c.getString(c.getColumnIndex("lng"));
	                    String lat = c.getString(c.getColumnIndex("lat"));
	                   
	                    cityVo.setLat(lat);
	                    cityVo.setLng(lng);
	                    cityVo.setId(id);
	                    cityVo.setName(name);
	                   
	                    list.add(cityVo);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 return list;
		 
	 }
	 
	 
	 /**
	  * Like getCitys but keeps only rows where both lng and lat are non-empty, so a city missing
	  * either one is left out.
	  */
	 public  List<CityVo>  getHasLatLngCitys(int parentid){
		 List<CityVo> list=new ArrayList<CityVo>();
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and parentid="+parentid, null);  
	            if (c != null) {  
	              
	            	 while (c.moveToNext()) {
	            		
	                    String lng = c.getString(c.getColumnIndex("lng"));
	                    String lat = c.getString(c.getColumnIndex("lat"));
	                   if(!StringTool.isEmpty( lng)&&!StringTool.isEmpty( lat)){
	                	   CityVo  cityVo=new CityVo();
	                    String name = c.getString(c.getColumnIndex("name"));
	                    int id = c.getInt(c.getColumnIndex("id"));
	                    cityVo.setId(id);
	                    cityVo.setName(name);
	                    cityVo.setLat(lat);
	                    cityVo.setLng(lng);
	                    list.add(cityVo);
	                   }  
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 return list;
		 
	 }
	 
	 /**
	  * Finds the level-2 row whose name equals name2 exactly, using a bound argument, and builds a
	  * City as openCityDB does. Returns null for an empty name, no match, or an empty pinyin,
	  * which throws at substring and is caught.
	  */
	 public City  getCityVo(String name2){
		 City cityVo=null;
		  if(!StringTool.isEmpty(name2)){
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2  and name=? ", new String[]{name2});  
	            if (c != null) {  
	            	 if (c.moveToNext()) {
	            		
	                    String city = c.getString(c.getColumnIndex("name"));
	                    int number = c.getInt(c.getColumnIndex("id"));
	                    String allPY = c.getString(c.getColumnIndex("pinyin"));
	                    String lng = c.getString(c.getColumnIndex("lng"));
	                    String lat = c.getString(c.getColumnIndex("lat"));
	                  
	                    String firstPy=allPY.substring(0, 1);
	                     cityVo = new City(null, city, String.valueOf(number), firstPy, allPY, allPY);
	                    cityVo.setLat(lat);
	                    cityVo.setLng(lng);
	                 }  
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		  }
		 return cityVo;
		 
	 }
	 
	 /**
	  * Rewrites the name column in place, shortening level-2 names by one administrative suffix
	  * and level-3 names by one of a longer suffix list. Updates are made at once while cursors
	  * over the same rows are open. Each call strips again from names that still end in a listed
	  * suffix.
	  */
	 public void initData(){
		 
		 
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c1 = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=1 ", null);  
	            if (c1 != null) {  
	              
	            	 while (c1.moveToNext()) {
	            		  
	                  	    c1.getString(c1.getColumnIndex("name"));
		                    int id = c1.getInt(c1.getColumnIndex("id"));
		                    
		                    
		                    // Cities are reached through each province id, so only level-2 rows
		                    // under a level-1 row are shortened.
		                    Cursor c2= db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2 and parentid="+id, null);  
		                    if (c2 != null) {  
		                    	
		                    	 while (c2.moveToNext()) {
		                    		 
		                    		  String name = c2.getString(c2.getColumnIndex("name"));
		                    		  // id now holds the city id; the update and the level-3 query
		                    		  // below both need it before the region loop overwrites it.
		                    		  id = c2.getInt(c2.getColumnIndex("id"));
		                    		  // Only one suffix is removed: a name ending in the
		                    		  // one-character suffix loses one character, the
		                    		  // three-character suffixes lose three and the two-character
		                    		  // one loses two.
		                    		  if(name.endsWith("市")){
		                    			  
		                    			  name=name.substring(0, name.length()-1);
		                    		  }
		                    		  else if(name.endsWith("自治县")){
		                    			  
		                    			  name=name.substring(0, name.length()-3);
		                    		  }
		                    		  else if(name.endsWith("地区")){
		                    			  
		                    			  name=name.substring(0, name.length()-2);
		                    		  }
		                    		  else if(name.endsWith("自治州")){
		                    			  
		                    			  name=name.substring(0, name.length()-3);
		                    		  }
		                    		  ContentValues values=new ContentValues();
		                    		  values.put("name", name);

		         					 // Every city row is written, even when no suffix matched, in
		         					 // which case the stored name is unchanged.
		         					 db.update(TABLE_NAME, values, " level=2 and id=" + id+" ", null);
		         					
		         					
		         					Cursor c3= db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and parentid="+id, null); 
		         					if(c3!=null){
		         						 while (c3.moveToNext()) {
		             						 
		             						 name = c3.getString(c3.getColumnIndex("name"));
					                            id = c3.getInt(c3.getColumnIndex("id"));
		             						 
		             						
		             						 // Names of two characters or fewer are left as they
		             						 // are, so a two-character region ending in a listed
		             						 // suffix is never cut down to one character.
		             						 if(name.length()>2){
		             							
		             							 // Checks run in order and stop at the first match;
		             							 // the three-character county suffix is tested before
		             							 // its one-character ending, so the whole suffix is
		             							 // removed and not just its last character.
		             							 if(name.endsWith("区")){
		             								 name=name.substring(0, name.length()-1);
		             							 }
		             							 else 	if(name.endsWith("市")){
		             								 name=name.substring(0, name.length()-1);
		             								 
		             							 }
		             							else if(name.endsWith("自治县")){
		                		            		  
		                		            		  name=name.substring(0, name.length()-3);
		                		            	}
		             							else if(name.endsWith("自治州")){
			                		            		  
			                		            		  name=name.substring(0, name.length()-3);
			                		            	}
		             							else if(name.endsWith("县")){
			                		            		  
			                		            		  name=name.substring(0, name.length()-1);
			                		            	}
			                		            	else if(name.endsWith("镇")){
		        		            		  
		        		            		  name=name.substring(0, name.length()-1);
		        		            	}
		         								// The same ContentValues is reused, so it is cleared
		         								// before the new name is put in.
		         								values.clear();
					                    		  values.put("name", name);

					         					 // Written only for names longer than two characters,
					         					 // whether or not a suffix was removed.
					         					 db.update(TABLE_NAME, values, " level=3 and id=" + id+" ", null);
				                            
				                        
		             							
		             							
		             							
		             						 }
		             						
		                              }
		         					}
		                     }
		                    }
		                    
		                }
	            		  c1.close();
	              }
	            db.close();  
		 }
		     
		 catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	 }
	 
	 
	 /**
	  * Reads the row with id cityId together with every row whose parentid is cityId, in one query
	  * with no level filter. The matching row fills the city fields and every other row becomes a
	  * RegionVo with its coordinates. The CityVo is created whenever the cursor exists, so an
	  * unknown id gives a CityVo with no setters called and an empty region list, not null.
	  */
	 public CityVo  getCity(int  cityId){
		 CityVo cityVo=null;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	        	
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where parentid="+cityId+" or id="+cityId, null);  
	            if (c != null) {  
	              cityVo=new CityVo();
	              List<RegionVo> regionList=new ArrayList<RegionVo>();
	            	  while (c.moveToNext()) {
	            		 
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    int parentId = c.getInt(c.getColumnIndex("parentid"));
		                    String lng = c.getString(c.getColumnIndex("lng"));
		                    String lat = c.getString(c.getColumnIndex("lat"));
		                    // Telling the two kinds apart by id works because a row is either the
		                    // city itself or one of its children.
		                    if(id==cityId){
		                    	cityVo.setId(id);
		                    	cityVo.setName(name);
		                    	cityVo.setProvinceId(parentId);
		                    	cityVo.setLat(lat);
		                    	cityVo.setLng(lng);
		                    	
		                    }
		                    else{
		                    	RegionVo regionVo=new RegionVo();
		                    	regionVo.setCityId(parentId);
		                    	regionVo.setId(id);
		                    	regionVo.setName(name);
		                    	regionVo.setLat(lat);
		                    	regionVo.setLng(lng);
		                    	regionList.add(regionVo);
		                    }
		                   
	                }
	            	  cityVo.setRegionList(regionList);
	                c.close();
	              
	                
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        return cityVo;
		 
	 }
	 
	 
	 /**
	  * Finds the level-2 row named name, then loads every level-3 row under it into the region
	  * list. A non-empty name that matches nothing still gives a non-null CityVo with an empty
	  * region list; an empty name gives null.
	  */
	 public CityVo  getCity(String name ){
		 CityVo cityVo=null;
		 
		 if(!StringTool.isEmpty(name)){
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	        	
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=2  and name=? ", new String[]{name});  
	           
	            
	            if (c != null) {  
	              
	            	
	              
	              cityVo=new CityVo();
	              List<RegionVo> regionList=new ArrayList<RegionVo>();
	            	  if (c.moveToNext()) {
	            		 
	            		   
		                    int id = c.getInt(c.getColumnIndex("id"));
		                    int parentId = c.getInt(c.getColumnIndex("parentid"));
		                    String lng = c.getString(c.getColumnIndex("lng"));
		                    String lat = c.getString(c.getColumnIndex("lat"));
		                   
		                    
		                   
		                    	cityVo.setLat(lat);
		                    	cityVo.setLng(lng);
		                    	cityVo.setId(id);
		                    	// The argument is stored as the name, which equals the row's name
		                    	// because the query matched on it exactly.
		                    	cityVo.setName(name);
		                    	cityVo.setProvinceId(parentId); 
		                    	Cursor c2 = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3  and parentid="+id, null);  
		        	            
		        	          if(c2!=null){    
		        	        	  while (c2.moveToNext()) {
		        	        		  String string = c2.getString(c2.getColumnIndex("name"));
		        	        		// id is overwritten with each region id, which is why the
		        	        		// region's city id is read from cityVo and not from id.
		        	        		id = c2.getInt(c2.getColumnIndex("id"));
		        	        		RegionVo regionVo=new RegionVo();
			                    	// The region's city id is the id of the city found above.
			                    	regionVo.setCityId(cityVo.getId());
			                    	regionVo.setId(id);
			                    	regionVo.setName(string);
			                    	
			                    	regionList.add(regionVo);
		        	        	  }
		        	        	  c2.close();
		        	          }
	        		  
                    }
	            	  cityVo.setRegionList(regionList);
	                c.close();
	              
	                
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
		 }  
		 
	        return cityVo;
		 
	 }
	 
	   /**
	    * Like getCity(String) but keeps at most one region: the first level-3 row under the city
	    * whose name equals regionName exactly. The region list is empty when none matches, and
	    * also when regionName is null.
	    */
	   public CityVo getCity(String name, String regionName) {
	        CityVo cityVo = null;

	        if (!StringTool.isEmpty(name)) {
	            try {
	                SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);

	                Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME + " where level=2  and name=? ", new String[]{name});

	                if (c != null) {
	                    cityVo = new CityVo();
	                    List<RegionVo> regionList = new ArrayList<RegionVo>();
	                    if (c.moveToNext()) {
	                        int id = c.getInt(c.getColumnIndex("id"));
	                        int parentId = c.getInt(c.getColumnIndex("parentid"));
	                        String lng = c.getString(c.getColumnIndex("lng"));
	                        String lat = c.getString(c.getColumnIndex("lat"));

	                        cityVo.setLat(lat);
	                        cityVo.setLng(lng);
	                        cityVo.setId(id);
	                        cityVo.setName(name);
	                        cityVo.setProvinceId(parentId);
	                        Cursor c2 = db.rawQuery("SELECT * from " + TABLE_NAME + " where level=3  and parentid=" + id, null);

	                        if (c2 != null) {
	                            while (c2.moveToNext()) {
	                                String string = c2.getString(c2.getColumnIndex("name"));
	                                id = c2.getInt(c2.getColumnIndex("id"));

	                                DebugTool.debug(TAG, "--getCity--name:"+string+",regionName:"+regionName);
	                                // Every region name is compared and logged until a match is
	                                // found; the break stops the scan after the first one.
	                                if(!string.equals(regionName)){
	                                   continue;
	                                }


	                                RegionVo regionVo = new RegionVo();
	                                regionVo.setCityId(cityVo.getId());
	                                regionVo.setId(id);
	                                regionVo.setName(string);

	                                regionList.add(regionVo);
	                                break;
	                            }
	                            c2.close();
	                        }

	                    }
	                    cityVo.setRegionList(regionList);
	                    c.close();
	                }
	                db.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }

	        return cityVo;

	    }
	 
	 /**
	  * Returns the level-3 rows under one city id with only id and name set; an unknown id gives
	  * an empty list.
	  */
	 public List<RegionVo> getRegions(int parentid){
		 List<RegionVo> list=new ArrayList<RegionVo>();;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and parentid="+parentid, null);  
	            if (c != null) {  
	              
	            	  while (c.moveToNext()) {
	            		  RegionVo regionVo =new RegionVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                   
		                    regionVo.setId(id);
		                    regionVo.setName(name);
		                    list.add(regionVo);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        return list;
		 
	 }
	 
	 
	 /**
	  * Returns the regions of the given city, taking the city's coordinates for any region missing
	  * lng or lat, so every entry has a position when the city has one. A null cityVo throws
	  * inside the try and an empty list is returned.
	  */
	 public List<RegionVo> getHasLngLatRegions(CityVo cityVo){
		 List<RegionVo> list=new ArrayList<RegionVo>();;
		 try {  
	        	SQLiteDatabase db = mContext.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);  
	            Cursor c = db.rawQuery("SELECT * from " + TABLE_NAME+" where level=3 and parentid="+cityVo.getId(), null);  
	            if (c != null) {  
	              
	            	  while (c.moveToNext()) {
	            		  
	            		  String lng = c.getString(c.getColumnIndex("lng"));
	                      String lat = c.getString(c.getColumnIndex("lat"));
	            		  // The fallback replaces both values even when only one is missing, so
	            		  // lng and lat always come from the same row.
	            		  if(StringTool.isEmpty(lng)||StringTool.isEmpty(lat)){
	            			  
	            			  lng=cityVo.getLng();
	            			  lat=cityVo.getLat();
	            		  }
	            		  RegionVo regionVo =new RegionVo();
	            		   String name = c.getString(c.getColumnIndex("name"));
		                    int id = c.getInt(c.getColumnIndex("id"));
		                   
		                    regionVo.setLat(lat);
		                    regionVo.setLng(lng);
		                    regionVo.setId(id);
		                    regionVo.setName(name);
		                    list.add(regionVo);
	                }
	                c.close();
	            }  
	            db.close();  
	        } catch (Exception e) {  
	           e.printStackTrace();  
	        }  
	        return list;
		 
	 }

}
