/*
 * Creates a BOM view revision for one item revision and opens a BOM window with that revision as
 * its top line. The constructor stores the item and revision, either of which may be null.
 * CreateMSView fills in the missing one, looks up the "View" view type through getType, creates
 * the view revision, sets the window's top line and saves the window. getBOMLine returns that
 * line, which stays null until CreateMSView succeeds. The session is taken when each instance is
 * constructed.
 */
package syvovio.mosu.common;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMViewRevision;
import com.teamcenter.rac.kernel.TCComponentBOMViewRevisionType;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentViewType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;

/**
 * 需要一个item，和一个 rev为前提条件。
 * 在一个rev中建立一个bom
 * 首先检验并建立bomview，然后建立bomwindow
 * 
 *
 */
public class MSBomView {
	/**
	 * May be null; CreateMSView derives it from rev when it is missing.
	 */
	private TCComponentItem item;
	/**
	 * May be null; CreateMSView uses the item's latest revision when it is missing.
	 */
	private TCComponentItemRevision rev;
	final TCSession session = RACUIUtil
	.getTCSession();
	/**
	 * Holds the view revision created by CreateMSView.
	 */
	private TCComponentBOMViewRevision bvr;
	/**
	 * Top line of the window; read through getBOMLine.
	 */
	private TCComponentBOMLine line;
	
	public MSBomView(TCComponentItem it,TCComponentItemRevision re) {
		item =it;
		rev = re;
		
	}
    
    /**
     * Both null: nothing is done. Item only: its latest revision is used. Revision only: its item
     * is used. A TCException is only printed, so bvr and line can stay null. The window stays open
     * so the line from getBOMLine can still be used.
     */
    public void CreateMSView() {
    	 try {
		if(item ==null&&rev == null) {
			return;
		}else if(item !=null&&rev == null) {
			rev =  item.getLatestItemRevision();
		}else if(item ==null&&rev !=null) {
			item = rev.getItem();
		}
		
			// Both ids are used for the view type lookup and for creating the view revision.
			String itemid = item.getProperty("item_id");
			String revid = rev.getProperty("item_revision_id");
			TCComponentBOMViewRevisionType bvrtype = (TCComponentBOMViewRevisionType)session
			.getTypeComponent("BOMView Revision");
			
			// If no type is named "View", getType returns null and that null is passed to create.
			TCComponentViewType viewType = getType(itemid, revid, "View");
			bvr = bvrtype.create(itemid, revid,
			viewType, false);//这个calss obj是false的意思是不创建类的对象。
			
			TCComponentBOMWindowType bomWinType = (TCComponentBOMWindowType) session
					.getTypeComponent("BOMWindow");
			// The window is created with a null argument.
			TCComponentBOMWindow bomWindow = bomWinType.create(null);
			
			 // Sets the revision and the new view revision as the top line; the other two
			 // arguments are null.
			 line = bomWindow.setWindowTopLine(null, rev, null, bvr);
			bomWindow.save();
		} catch (TCException e) {
			e.printStackTrace();
		}
    }
    
 
	//很奇怪的类的type的获取方式
	public TCComponentViewType getType(String item_id, String rev_id,String viewTypeName) {
		// Returns the first available view type whose toString equals viewTypeName, or null when
		// the name is null, the lookup throws, or nothing matches.
		TCComponentViewType viewType = null;
		if (viewTypeName != null) {
			TCComponentViewType[] viewTypes = null;
			try {
				TCComponentBOMViewRevisionType bomViewRevType = (TCComponentBOMViewRevisionType) session
						.getTypeComponent("BOMView Revision");
				 viewTypes = bomViewRevType.getAvailableViewTypes(item_id, rev_id);
				System.out.println("atccomponentviewtype length is : "
						+ viewTypes.length);
			} catch (TCException ex) {
				ex.printStackTrace();
			}
			// The loop stops at the first match and is skipped when the lookup failed and
			// viewTypes is still null.
			for (int i = 0; viewTypes != null && viewType == null
					&& i < viewTypes.length; i++) {
				if (viewTypes[i].toString().equals(viewTypeName))
					viewType = viewTypes[i];
			}
		}
		return viewType;
	}
	
	/**
	 * Null until CreateMSView has set the top line.
	 */
	public TCComponentBOMLine getBOMLine() {
		return line;
	}
    
    

}
