/*
 * Drives a category screen with three exclusive states: a progress bar, a category list, and a
 * paged list of book sites for the chosen category. Network fetches run on plain threads and hand
 * results back through a Handler created in the constructor, so the constructor must run on a
 * thread with a Looper, normally the UI thread. init must be called once before anything else to
 * bind the views, set up both adapters and start loading categories. Picking a category resets
 * paging and loads page 0, reaching the footer loads the next page, and mDetailRequest ensures
 * only the newest page request updates the list.
 */
package com.obnerel.reader.ui.viewpagerview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.adapter.CategoryAdapter;
import com.obnerel.reader.adapter.RecommendAdapter;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.CategoryBean;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.StartActMng;

import java.util.ArrayList;

public class CategoryViewUtil  implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

       private Context mContext;
       private ListView  categoryListview;
       private ProgressBar  categoryProgressBar;
   	   //分类数据
       private ArrayList<CategoryBean>  categoryList;
       //分类适配器
       private CategoryAdapter  categoryAdapter;
   	  
       /**
        * Shows the selected category's book sites; rows map straight to mBookWebs because no
        * header is added, and the footer sits after the last book.
        */
       private ListView mBookWebListView;
   	   private RecommendAdapter  mIndexItemsAdapter;
   	   private ArrayList<BookWeb>   mBookWebs;
   	   //当前界面集合中的最后一个
   	   private int visibleLastIndex = 0; 
   	   //当前界面可见项的个数
   	   private int visibleItemCount; 
   	   //当前加载的书籍站数据的第几页
   	   private int mPage = 0;
   	   //当前请求的是分类ID
   	   private int mCategoryID  =1;
   	   //等待结果的书籍站请求，更早请求的结果丢弃
   	   private Thread mDetailRequest;
   	   
   	   private View mCategoryView;
   	   
   	   private LayoutInflater mInflater;
   	   
   	   TextView  mFootTextView;
   	   
   	   /**
   	    * Bound to the constructing thread; every network result is applied through it.
   	    */
   	   private Handler mHandler;
   	   
   	   
		public CategoryViewUtil(View view,Context context){
			   this.mCategoryView = view;
			   this.mContext = context;
			   mHandler = new Handler();
		}
		
		public void init(){
			 mInflater = LayoutInflater.from(mContext);
			 categoryProgressBar = (ProgressBar)this.mCategoryView.findViewById(R.id.category_progressBar);
			 categoryListview = (ListView)this.mCategoryView.findViewById(R.id.category_listview);
			 mBookWebListView = (ListView)this.mCategoryView.findViewById(R.id.category_detail_listview);
			 showCategoryProgressBar();
	         initCategoryListview();
	         initBookWebListview();
		     requestCategoryData();
		}
		
		public void initCategoryListview(){
			  categoryListview.setOnItemClickListener(this);
			  categoryList = new ArrayList<CategoryBean>();
		      categoryAdapter = new CategoryAdapter(mContext, categoryList);
		      categoryListview.setAdapter(categoryAdapter);
		}
		
		public void initBookWebListview(){
			  mFootTextView = (TextView)mInflater.inflate(R.layout.foot_view, null);
			  // The footer stays selectable; it shows loading or end-of-list text and marks the
			  // scroll position that triggers the next page.
			  mBookWebListView.addFooterView(mFootTextView, null, true);
			  mBookWebs = new ArrayList<BookWeb>();
			  mIndexItemsAdapter = new RecommendAdapter(mContext, mBookWebs);
			  mBookWebListView.setAdapter(mIndexItemsAdapter);
			  mBookWebListView.setOnScrollListener(this);
			  mBookWebListView.setOnItemClickListener(
			  new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int pos, long id) {
						// Tapping the footer gives pos equal to mBookWebs.size(), so this check
						// ignores it.
						if(!NullUtil.isNull(mBookWebs)&&pos<mBookWebs.size()){
							BookWeb bookWeb = mBookWebs.get(pos);
						    StartActMng.startChapterActivity(mContext, bookWeb);
						}
					}
			   });
		}
		
		
		
		public void requestCategoryData(){
			 showCategoryBar();
	         Thread thread = new  Thread(){
	   		 public void run(){
	   			super.run();
	   			// Runs on the worker thread; the list and adapter are touched only inside the
	   			// posted Runnable.
	   			final  ArrayList<CategoryBean>  categoryBeans = NetDataUtil.getCategorys( NetWorkSetting.category_URL,mContext);
	   			mHandler.post(new Runnable(){
				 public void run() {
					   categoryList.clear();
					   categoryList.addAll(categoryBeans);
				       categoryAdapter.notifyDataSetChanged();
					   showCategoryList();
					}
	   			});
	         }};
	         thread.start();
		}

		public int getDataCount(){
		    return NullUtil.isNull(categoryList)?0:categoryList.size();
	    }

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int pos, long id) {
			    //点击分类列表
			    mBookWebs.clear();
			    showCategoryProgressBar();
			    mCategoryID = categoryList.get(pos).categoryID;
			    // Clearing the old books and resetting to page 0 means the post-increment sends
			    // page 0 and leaves mPage at 1 for the next scroll load.
			    mPage = 0;
			    requestCategoryDetailListDatas(mCategoryID,mPage++);
		}
		
		
		 private  void  requestCategoryDetailListDatas(final int categoryID,final int nPage){
			  // Only the first page swaps the screen to the progress bar; later pages load while
			  // the book list stays visible with its footer text.
			  if(nPage==0){
				  showCategoryBar();
			  }
			  Thread thread = new  Thread(){
		       public void run(){
			       super.run();
			       // Kept so it can be compared against mDetailRequest once the result arrives.
			       final Thread request = this;
			       final  ArrayList<BookWeb> netBookWebs = NetDataUtil.getCategoryDetailList(NetWorkSetting.category_detail_URL,mContext,categoryID,nPage);
			       mHandler.post(new Runnable(){
					public void run() {
					    // A newer request has replaced this one, for example because another
					    // category was picked, so this stale page is dropped.
					    if(request != mDetailRequest){
						    return;
					    }
					    // Clearing the token lets onScrollStateChanged start the next page.
					    mDetailRequest = null;
					    if(!NullUtil.isNull(netBookWebs)){
						    // Every fetched book is stamped with the currently selected host's
						    // name and address.
						    WebSite webSite = HostUtil.getUrlHost(mContext);
						    for(BookWeb bookWeb:netBookWebs){
			                    	  bookWeb.bookStoreName = webSite.name;
			                    	  bookWeb.bookStoreHost = webSite.web_site;
			                    }
					  	        mBookWebs.addAll(netBookWebs);
					    }
			             // The end text appears once books exist and the latest page came back
			             // empty; otherwise the footer keeps showing the loading text.
			             if( mBookWebs.size()>0&& netBookWebs.size()==0){
	                            mFootTextView.setText("已加载到最后一页");
	                    }else{
                                 mFootTextView.setText("加载中...");
	                    }
                        mIndexItemsAdapter.notifyDataSetChanged();
	                    showCategoryDetailList();
					}
			      });
		    }
	     };
	     // Set on the calling thread before start, so the posted check sees this thread as the
	     // newest request.
	     mDetailRequest = thread;
	     thread.start();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			 this.visibleItemCount = visibleItemCount;
			 // Example: rows 10 to 20 on screen give 10 + 11 - 1 = 20.
			 visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			 //表示是不是在底部，有foot_view这个特殊的存在，判断起来有点棘手
			 int itemsLastIndex = mIndexItemsAdapter.getCount() -1;
			 // One past the adapter's last position is where the footer sits; with 20 books that
			 // is position 20, which matches when the last visible row is 20.
			 int lastIndex = itemsLastIndex+1;
			 // Each time scrolling stops with the footer in view and no page is loading, the next page
			 // is requested; this check does not stop it after the last page.
			 if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					 && this.visibleLastIndex == lastIndex && mDetailRequest == null){
			     requestCategoryDetailListDatas(mCategoryID,this.mPage++);
			 }
		}
		
		public boolean  isCategorysListShow(){
		       // True only in the category state, not while loading or showing books.
		       return this.categoryListview.getVisibility()==View.VISIBLE;
		}

		 public void showCategoryList(){
				categoryProgressBar.setVisibility(View.GONE);
			    categoryListview.setVisibility(View.VISIBLE);
			    mBookWebListView.setVisibility(View.GONE);
		 }

	     private void showCategoryDetailList(){
			    categoryProgressBar.setVisibility(View.GONE);
			    categoryListview.setVisibility(View.GONE);
			    mBookWebListView.setVisibility(View.VISIBLE);
		 }
		
		 private void  showCategoryBar(){
			categoryProgressBar.setVisibility(View.VISIBLE);
			categoryListview.setVisibility(View.GONE);
			mBookWebListView.setVisibility(View.GONE);
		 }
		
		 private void  showCategoryProgressBar(){
			categoryProgressBar.setVisibility(View.VISIBLE);
			categoryListview.setVisibility(View.GONE);
	        mBookWebListView.setVisibility(View.GONE);
		 }
}
