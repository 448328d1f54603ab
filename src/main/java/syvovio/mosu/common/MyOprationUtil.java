/*
 * Provides clipboard access and manufacturing connect operations on BOM lines. getClipboardOb
 * reads the application clipboard as a list, and putClipboard writes text to the system clipboard.
 * GYAddLine and GYaddLines build MFGConnectData for the given BOM lines, add components to it, and
 * run it all in one MfgConnectOperation through executeModeless. GYGetOcType loads the session's
 * occurrence types for a line. GYaddLines is an instance method, and all the others are static.
 */
package syvovio.mosu.common;

import com.teamcenter.rac.aif.AIFClipboard;
import com.teamcenter.rac.aif.AIFPortal;
import com.teamcenter.rac.cme.connect.MFGConnectData;
import com.teamcenter.rac.cme.connect.MfgConnectOperation;
import com.teamcenter.rac.common.TCUtilities;
import com.teamcenter.rac.common.create.DisplayTypeInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.commands.AbstractHandler;

/**
 * 自定义的操作方法
 * 
 *
 */
public class MyOprationUtil {
	
	/**
	 * Asks for the contents with AbstractHandler.class as the requester, reads them in the "AIF
	 * Vector" flavor over Vector, and casts the result to List; any failure propagates.
	 */
	public static List getClipboardOb() throws Exception{		
        AIFClipboard clipboard = AIFPortal.getClipboard();
        Transferable transferable = clipboard.getContents(AbstractHandler.class);
        return (List)transferable.getTransferData(new DataFlavor(Vector.class, "AIF Vector"));
    }
	
	public static void putClipboard(String text) {
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();//获取系统剪贴板
		StringSelection selection = new StringSelection(text);   
		// The selection is passed as both the contents and the owner.
		clip.setContents(selection, selection);
	}
	
/**
 * Connects one component to one line with type "MEConsumed" and sequence number "30".
 */
public static void GYAddLine(TCComponentBOMLine bomline,TCComponent cmp){
		
	
		ArrayList connectList = new ArrayList();
		
		MFGConnectData connectData = new MFGConnectData(bomline);
		connectData.add(cmp, "MEConsumed");
		
		
		connectData.setSequenceNumber("30");
		
		connectList.add(connectData);
		
		MfgConnectOperation op = new MfgConnectOperation(connectList);
		
		op.executeModeless();
		
	}

/**
 * Builds one connect data object for each BOM line and adds each child num times with the given
 * type, so num 0 adds nothing while num 2 adds each child twice.
 */
public void GYaddLines(TCComponentBOMLine[] bomline, TCComponent[] child, int num, String quantity, String sequenceNumber, String type){
	
	ArrayList connectList = new ArrayList();
	
	for (int j=0; j<bomline.length; j++){
		
		MFGConnectData connectData = new MFGConnectData(bomline[j]);
		
		for (int k = 0; k < child.length; k++) {
			
			for (int r = 0; r < num; r++) {//重复参数每个工艺可能会加两个零件
				connectData.add(child[k], type);
			}
			// A non-empty quantity is parsed as an int, so "2" sets 2 and a non-numeric value
			// throws NumberFormatException; null or empty leaves the quantity unset.
			if(quantity != null && quantity.length() > 0) {
				connectData.setQuantity(Integer.parseInt(quantity));
			}
			connectData.setSequenceNumber(sequenceNumber);
				
		}
				
		// The data for all lines goes into a single operation.
		connectList.add(connectData);
		
	}
				
	MfgConnectOperation op = new MfgConnectOperation(connectList);

	op.executeModeless();
}

	/**
	 * @param line
	 * @throws TCException
	 */
	public static DisplayTypeInfo[] GYGetOcType(TCComponentBOMLine line) throws TCException{
		// Loads the occurrence types for the line's session, passing null as the second argument.
		DisplayTypeInfo[] displayTypes = TCUtilities.loadOccurrenceTypes(line.getSession(), null);
		displayTypes[5].getTypeName();
		return displayTypes;
	}



}
