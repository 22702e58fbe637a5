/*
 * Lists book files found by a local scan, taking their paths from MyApplication, and turns each
 * into a Book shown through QueryAdapter. A tap opens the file in the reader and inserts it into
 * the book database. A long press records the chosen book and position before the context menu
 * opens. The menu then reads the book, adds it to the shelf, or deletes the file after
 * confirmation and drops its row.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.adapter.QueryAdapter;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.util.MyConstants;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;

import java.io.File;
import java.util.ArrayList;

public class ActQueryList extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private QueryAdapter mQueryAdapter;
	private ArrayList<String> mFilePaths = null;
	ArrayList<Book> localBooks;
	/**
	 * The book that the next read, shelf or delete action works on; it is set by a tap or a long
	 * press.
	 */
	private Book mBook = new Book();

	private ListView mListView;
	private ProviderBooks mDBoperater;

	/**
	 * Row index removed from localBooks after a successful delete; it is set by the long press.
	 */
	private int mSelectPos = 0;

	private final static int MENU_READ_IT = Menu.FIRST;
	private final static int MENU_ADD_GRIDVIEW = Menu.FIRST + 1;
	private final static int NENU_ADD_COLLECT = Menu.FIRST + 2;
	private final static int MENU_DELETE = Menu.FIRST + 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_query_book_list);
		mDBoperater = new ProviderBooks(getApplicationContext());
		UiHelper.initHead(this, "扫描本地图书结果");
		initView();
		initListview();
		super.registerForContextMenu(mListView);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void initView() {

	}

	private void initListview() {
		mListView = (ListView) findViewById(R.id.query_listView);
		mFilePaths = ((MyApplication) getApplicationContext()).getFilepathList();

		localBooks = new ArrayList<Book>();
		// getFilepathList must return a non-null list; an empty list gives an empty screen.
		int len = mFilePaths.size();
		for (int i = 0; i < len; i++) {
			Book book = new Book();
			// Ids are shifted into the negative: the first file gets -10000 and the third -9998,
			// and ids stay negative while the list holds fewer than 10000 files.
			book.id = i - 10000;
			book.name = getFileName(mFilePaths.get(i));
			book.filePath = mFilePaths.get(i);
			book.rawFilePath = "";
			book.readPercent = 0;
			// Each entry is marked as a local book at 0 percent read and tagged with the default
			// store host and app name from resources.
			book.chapterID = MyConstants.LOCAL_CHAPTER_ID;
			book.bookStoreHost = getString(R.string.default_url_host);
			book.bookStoreName = getString(R.string.app_name);
			localBooks.add(book);
		}
		mQueryAdapter = new QueryAdapter(this, localBooks);
		mListView.setAdapter(mQueryAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mBook = localBooks.get(position);
		// The reader is started before the insert and the insert's result is ignored, so a book
		// already in the database still opens.
		startRead();
		mDBoperater.insertBookToDB(mBook);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		mBook = localBooks.get(position);
		mSelectPos = position;
		// Returning false lets the list go on to the context menu registered in onCreate.
		return false;
	}

	private String getFileName(String filePath) {
		File file = new File(filePath);
		return file.getName();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		// Group ids and orders 0 to 3 keep the four entries in this order.
		menu.add(0, MENU_READ_IT, 0, "翻页阅读");
		menu.add(1, MENU_ADD_GRIDVIEW, 1, "添加到本地书架");
		menu.add(2, NENU_ADD_COLLECT, 2, "添加到收藏列表");
		menu.add(3, MENU_DELETE, 3, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_READ_IT: {// 翻页阅读，直接从文本读取数据
			startRead();
		}
			break;
		case MENU_ADD_GRIDVIEW:
			addBookShelf();
			break;
		case NENU_ADD_COLLECT:
			break;
		case MENU_DELETE: {// 删除书籍
			deleteDialog(mBook);
		}
			break;
		}
		return true;
	}

	private void startRead() {
		StartActMng.startReadLocalBook(this, mBook, null);
	}

	private void deleteDialog(final Book book) {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("系统提示：")
				.setMessage("是否从本地删除该书籍？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								File file = new File(book.filePath);
								boolean bDelSuccess = FileUtil
										.deleteFile(file);
								if (bDelSuccess) {
									// Uses the position recorded at the long press, the same call
									// that captured the book being deleted.
									localBooks.remove(mSelectPos);
									mQueryAdapter.notifyDataSetChanged();
									UIUtil.showToast(getApplicationContext(),"删除文件成功");
								} else {
									UIUtil.showToast(getApplicationContext(),"删除文件失败或不存在");
								}
							}
						}).setNeutralButton("取消", null).create().show();
	}

	public void addBookShelf() {
		boolean bSuccess = mDBoperater.insertBookToDB(mBook);
		// A false result from insertBookToDB is reported as the book already being on the shelf.
		if (!bSuccess)
			Toast.makeText(this, "书架中已经添加了本书！", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "图书添加成功！", Toast.LENGTH_SHORT).show();
	}

}
