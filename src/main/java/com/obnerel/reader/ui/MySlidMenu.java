/*
 * Builds a left-side sliding menu over the shelf activity and fills it with the site list held by
 * the application. addSlideMenu must run first, because it creates the SlidingMenu and inflates
 * menuView, which initViews, initWebSites and toggle all rely on. Tapping a site hands it to the
 * activity, switches to its first tab and closes the menu. The settings and search entries start
 * other activities through StartActMng.
 */
package com.obnerel.reader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.adapter.MenuDataAdapter;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.util.StartActMng;
import com.slidingmenu.lib.SlidingMenu;
import com.sybera.widget.xlistview.view.XListView;

import java.util.ArrayList;

public class MySlidMenu implements View.OnClickListener, AdapterView.OnItemClickListener {
	private SlidingMenu mSlidingMenu;
	private View menuView;
	private XListView  mWebSiteListView;
	private ActYsShelf mActYsShelf;
	private MenuDataAdapter mAdapter;
	/**
	 * Only toggle flips this flag, and isActivated reports it as the open state.
	 */
	private boolean bOpened = false;;
	private ArrayList<WebSite> webSites;
	public MySlidMenu(ActYsShelf act){
		mActYsShelf = act;;
	}
	public   void addSlideMenu(){

		int screenWidth = PhoneParams.getScreenWidth(mActYsShelf);
		mSlidingMenu = new SlidingMenu(mActYsShelf);    
		mSlidingMenu.setMode(SlidingMenu.LEFT);  
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);  
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);  
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);  
		// The menu panel takes two thirds of the screen width; the multiplication happens before
		// the integer division, so a 1080-pixel screen gives 2160/3 = 720.
		mSlidingMenu.setBehindWidth(screenWidth* 2/3); 
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(mActYsShelf, SlidingMenu.SLIDING_CONTENT);  
		// Inflated without a parent view; setMenu below places it in the menu panel.
		menuView = LayoutInflater.from(mActYsShelf.getApplicationContext()).inflate(R.layout.slide_menu_layout, null);
		mSlidingMenu.setMenu(menuView);  
		initViews();

	}

	public  void initWebSites(){
		   // The cast requires the app's Application class to be MyApplication.
		   MyApplication app = (MyApplication)mActYsShelf.getApplicationContext();
		   final NoticeAndWebSites noticeAndWebSites = app.getNoticeHelper();
		   // With no helper or an empty site list nothing is assigned and no adapter or item
		   // listener is set, so site taps never reach onItemClick.
		   if(noticeAndWebSites!=null 
				   &&!NullUtil.isNull(noticeAndWebSites.resultData.webSiteList)
				   ){
			   webSites = noticeAndWebSites.resultData.webSiteList;
			   initListview();
		  }
	}

	/**
	 * Requires addSlideMenu to have run first, since mSlidingMenu is created there.
	 */
	public void toggle(){
		  mSlidingMenu.toggle();  
		  bOpened = !bOpened;
	}

	public boolean isActivated(){
		  return this.bOpened;
	}

	 private void initViews(){
		  initHead();
		  mWebSiteListView = (XListView)menuView.findViewById(R.id.menu_website_listview);
		  menuView.findViewById(R.id.menu_setting_btn).setOnClickListener(this);
		  menuView.findViewById(R.id.menu_setting_tv).setOnClickListener(this);
		  menuView.findViewById(R.id.menu_search_tv).setOnClickListener(this);
	 }

	 /**
	  * Reuses the shared title bar layout inside the menu: it sets a fixed title and hides the
	  * data-source icon and the right-side, search and local-book controls.
	  */
	 private void  initHead(){
		    RelativeLayout rightLayout = (RelativeLayout)menuView.findViewById(R.id.rl_title_right_main);
		    RelativeLayout bokstroeLayout = (RelativeLayout)menuView.findViewById(R.id.rl_title_right_bokstroe);
		    RelativeLayout searchLayout =  (RelativeLayout)menuView.findViewById(R.id.rl_title_search_main);
		    RelativeLayout scanLocalLayout = (RelativeLayout)menuView.findViewById(R.id.add_local_book_layout);
		    
		    TextView mTitleTextView = (TextView)menuView.findViewById(R.id.iv_title_name_main);
		    mTitleTextView.setText("其他书城");
		   
		    ImageView dataSoureImg = (ImageView)menuView.findViewById(R.id.data_soure_img);
		    dataSoureImg.setVisibility(View.GONE);
		    
		    bokstroeLayout.setVisibility(View.GONE);
		    rightLayout.setVisibility(View.GONE);
		    searchLayout.setVisibility(View.GONE);
		    scanLocalLayout.setVisibility(View.GONE);
	 }
	 
	 private void  initListview(){
		   mAdapter = new MenuDataAdapter(mActYsShelf.getApplicationContext(), webSites);
		   mWebSiteListView.setAdapter(mAdapter);
		   mWebSiteListView.setOnItemClickListener(this);
		   // Both pull gestures are turned off and the listener callbacks do nothing, so the list
		   // behaves as a plain static list.
		   mWebSiteListView.setPullLoadEnable(false);
		   mWebSiteListView.setPullRefreshEnable(false);
		   mWebSiteListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					
				}
				@Override
				public void onLoadMore() {
				}
		   });
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		  // position 0 is the list header
		  int realPos = pos-1;
		  // The bounds check drops the header tap, where realPos is -1, and any position beyond
		  // the last site.
		  if(realPos>=0 && realPos<webSites.size()){
			  WebSite webSite = webSites.get(realPos); 
			  mActYsShelf.changeSoure(webSite);
			  mActYsShelf.swithTab(0);
			  // The menu is open when a row is tapped, so toggling here closes it.
			  this.toggle();
		}
	}
	
	@Override
	public void onClick(View view) {
		     int viewID = view.getId();
		   	 // Each action has both a button and a text entry; any other id is ignored.
		   	 if(R.id.menu_setting_btn == viewID
		   		||R.id.menu_setting_tv == viewID
		   			){
		   		StartActMng.startActSetting(mActYsShelf);
		   	}else if(R.id.rl_title_search_main == viewID
		   			||R.id.menu_search_tv== viewID
		   			){
		   		StartActMng.startActSearch(mActYsShelf);
		   	}
		
	}
}
