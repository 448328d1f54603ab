package syvovio.mosu.common.importdata;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.ui.common.RACUIUtil;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the first sheet of an .xlsx file and builds a BOM of up to three levels per row. Column 2
 * gives the top item, the column 8 drawing number the second level, and the column 13 drawing
 * number the third.
 */
public class ReadBasicInDataOp extends AbstractAIFOperation
{

	private ReadBasicInDataDialog dlg;
	protected TCSession session = RACUIUtil.getTCSession();
	/**
	 * Maps each key (column 2 text or a drawing number) to the top line of the item made for it,
	 * so a repeated key reuses that item instead of creating another.
	 */
	private HashMap<String, TCComponentBOMLine> BOM_Map = new HashMap<String, TCComponentBOMLine>();
	/**
	 * The BOM windows of those lines. They stay open while the rows add children, and are saved and
	 * closed when the import ends.
	 */
	private List<TCComponentBOMWindow> windows = new ArrayList<TCComponentBOMWindow>();
	
	public ReadBasicInDataOp(ReadBasicInDataDialog readBasicInDataDialog)
	{
		super();
		this.dlg = readBasicInDataDialog;
	
	}

	@Override
	public void executeOperation() throws Exception
	{
		
		System.out.print("a--------------------------------");
		
		String file_path = dlg.getfilepath();
		
		File file = new File(file_path);
		
		
		FileInputStream in =null; 
		try 
		{
			if (file != null)
			{
				in = new FileInputStream(file);
				
				XSSFWorkbook wb = new XSSFWorkbook(in);
				
				wb.getNumberOfSheets();
				// 获取excel文档中指定的某个sheet页
				XSSFSheet sheet = wb.getSheetAt(0);
				
				sheet.getSheetName();
				
				// 得到sheet页中数据的最后行
				int row_num = sheet.getLastRowNum();
				
				// Row 0 is skipped. getLastRowNum is zero-based, so the bound includes it.
				for (int i = 1; i <= row_num; i++)
				{
					// 得到数据某行
					XSSFRow row = sheet.getRow(i);
					// 根据该行数据创建对象及BOM结构，空行跳过
					if (row != null)
					{
						CreateItemByRow(row);
					}
					
				}
				
			}
			
			
		}
		catch (Exception e)
		{
			// A failure in one row ends the loop for all rows after it, and is shown in red.
			e.printStackTrace();
			dlg.showresult("导入出现错误：" + e, Color.RED);
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
			for (TCComponentBOMWindow bomWindow : windows)
			{
				bomWindow.save();
				bomWindow.close();
			}
		}
		
		System.out.print("OVER");
		
	}

	private void CreateItemByRow(XSSFRow row) throws TCException
	{
		row.getLastCellNum();
		
		// The string type makes a numeric cell read as text instead of making getStringCellValue
		// throw. A missing cell is created blank, so it reads as "".
		row.getCell(2, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String virt_pud = row.getCell(2).getStringCellValue();
		
		row.getCell(6, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String zj_Number = row.getCell(6).getStringCellValue();
		row.getCell(7, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String zj_Name = row.getCell(7).getStringCellValue();
		row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String zj_DrawNum = row.getCell(8).getStringCellValue();
		
		
		row.getCell(10, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String lj_Number = row.getCell(10).getStringCellValue();
		row.getCell(11, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String lj_Name = row.getCell(11).getStringCellValue();
		
		
		row.getCell(13, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellType(Cell.CELL_TYPE_STRING);
		String lj_DrawNum = row.getCell(13).getStringCellValue();
		
		TCComponentBOMLine vp_line = null;
		TCComponentBOMLine zj_line = null;
		
		if (virt_pud != null)
		{
			vp_line = getLineByKey(null, virt_pud, virt_pud);
		}
		
		// The level-two item is made only when a drawing number is present. Its name joins number,
		// name and drawing, e.g. "A1_Frame_D100".
		if (!(zj_DrawNum.isEmpty()) && !(zj_DrawNum.equals("")) )
		{
			String name = zj_Number+"_"+zj_Name+"_"+zj_DrawNum;
			
			zj_line = getLineByKey(vp_line, zj_DrawNum, name);
		}
		
		
		if (!(lj_DrawNum.isEmpty()) && !(lj_DrawNum.equals("")) )
		{
			
			// The literal "无" is cleared, giving a name such as "_Bolt_D200".
			if (lj_Number.equals("无"))
			{
				lj_Number ="";
			}
			
			String name = lj_Number + "_" + lj_Name + "_" + lj_DrawNum;
			
			// With no level-two line, the part is created with no parent.
			getLineByKey(zj_line, lj_DrawNum, name);
		}
		
	}
	
	
	/**
	 * The key alone decides reuse, and the name is used only on first creation. The key is stored
	 * before the parent add, so a failed add still leaves it mapped.
	 */
	private TCComponentBOMLine getLineByKey(TCComponentBOMLine parent,String key,String name)
	{
		
		TCComponentBOMLine line = null;
		try
		{
			if (!(BOM_Map.containsKey(key)))
			{
				
				line = CreateItem("Item", name);
				
				BOM_Map.put(key, line);
				
				if (parent != null)
				{
					parent.add(line, false);
				}
			
				
			}
			else
			{
				line = BOM_Map.get(key);
			}
		}
		catch (TCException e)
		{
			e.printStackTrace();
			dlg.showresult("创建出现错误：" + name, Color.RED);
		}
		
		
		return line;
		
		
	}
	
	
	/**
	 * 创建对象-同时创建一个对应Bom 面板
	 * 
	 * @param type_name
	 *            对象类型名
	 * @param name
	 *            对象名称
	 * @return 新对象的BOM顶层行
	 * @throws TCException
	 */
	private TCComponentBOMLine CreateItem(String type_name, String name) throws TCException
	{

		// 获取类型
		TCComponentItemType itemtype = (TCComponentItemType) session.getTypeComponent(type_name);
		// 创建一个新对象(ID 版本 类型 名称 描述 表单)
		TCComponentItem newitem = itemtype.create("", "", itemtype.getType(), name, "", null);
		// 放到NewStuff文件夹，导入的结构才能被找到
		session.getUser().getNewStuffFolder().add("contents", newitem);

		TCComponentBOMWindowType bomtype = (TCComponentBOMWindowType)session.getTypeComponent("BOMWindow");
		
		// Each item gets its own BOM window. It stays open so the returned line can take children;
		// executeOperation saves and closes it at the end.
		TCComponentBOMWindow bomWindow = bomtype.create(null);
		
		TCComponentBOMLine line = bomWindow.setWindowTopLine(newitem, newitem.getLatestItemRevision(), null, null);
		windows.add(bomWindow);

		return line;
	}

}
