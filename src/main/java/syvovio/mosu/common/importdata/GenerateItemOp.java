/*
 * Reads an .xlsx workbook picked in the dialog and creates Teamcenter items from its "BOM" sheet,
 * sending progress and messages back to that dialog. executeOperation opens the file, checks the
 * header row with isBasicExcel, then hands the sheet to CreateItemByExl. Each data row whose stage
 * column reads "批量" can yield up to three items, built in the order CreateComp, CreateModPro,
 * CreateVirPro. Each of these fills a property map from fixed columns and passes it to CreateItem.
 * The shared code_list keeps a code from being created twice during one run.
 */
package syvovio.mosu.common.importdata;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentForm;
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
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class GenerateItemOp extends AbstractAIFOperation {

	/**
	 * Supplies the file path and receives every message and progress update.
	 */
	private GenerateItemDialog dlg;
	protected TCSession session = RACUIUtil.getTCSession();
	/**
	 * Codes already turned into items during this operation. All three creators check it and add
	 * to the same list, so a string used once in any of columns 2, 6 or 10 is skipped wherever it
	 * appears later.
	 */
	private List<String> code_list = new ArrayList<>();

	public GenerateItemOp(GenerateItemDialog generateItemDialog) {
		dlg = generateItemDialog;
	}

	@Override
	public void executeOperation() throws Exception {

		String file_path = dlg.getfilepath();
		File file = new File(file_path);
		FileInputStream in = null;
		try {
			if (file != null) {
				in = new FileInputStream(file);
				// XSSFWorkbook reads only the .xlsx format; any other file throws here and ends up
				// in the catch block's error message.
				XSSFWorkbook wb = new XSSFWorkbook(in);
				if (isBasicExcel(wb)) {
					// The start button is disabled only after the header check passes.
					dlg.startBtn.setEnabled(false);
					XSSFSheet sheet = wb.getSheet("BOM");
					CreateItemByExl(sheet);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 读取或创建出错：显示错误并结束，不报导入完成
			dlg.showresult("导入出现错误：" + e, Color.RED);
			return;
		} finally {
			if (in != null) {
				// Runs on both the success and the error path, so the stream is closed even after
				// the early return.
				in.close();
			}
		}
		// Progress is set to full and the completion message is shown even when the template check
		// failed.
		dlg.setJp(1.0);
		dlg.showresult("导入完成！！！", Color.BLACK);
	}

	private void CreateItemByExl(XSSFSheet sheet) {
		// getLastRowNum is the zero-based index of the last row, so the loop runs from 1 to it
		// inclusive and skips header row 0. When only the header exists it is 0, the loop never
		// runs, and the division below is never reached.
		int row_num = sheet.getLastRowNum();

		for (int i = 1; i <= row_num; i++) {
			XSSFRow row = sheet.getRow(i);

			String stage = getCell(row, 1);
			// A missing row or cell reads as "" and fails this test, so such rows create nothing
			// but still advance the progress bar.
			if (stage.equals("批量")) {
				CreateComp(row);
				CreateModPro(row);
				CreateVirPro(row);
			}
			// For example, with a last row index of 8, i = 2 gives 0.25, which setJp shows as 25%.
			dlg.setJp((double) i / row_num);
		}
	}

	private void CreateVirPro(XSSFRow row) {
		String pram_jx = getCell(row, 2);
		Map<String, String> pram = new HashMap<String, String>();
		// Skipped when the cell is empty, reads "无", or the value was already created in this run.
		if (!pram_jx.isEmpty() && !pram_jx.equals("无") && !code_list.contains(pram_jx)) {

			try {
				pram.put("m5_Specification_Model", pram_jx);

				String pram_screen = getCell(row, 3); // 屏幕状态
				if (!pram_screen.isEmpty()) {
					pram.put("m5_Screen_State", pram_screen);
				}

				String pram_jxin = getCell(row, 4); // 机芯
				if (!pram_jxin.isEmpty()) {
					pram.put("m5_Movement_State", pram_jxin);
				}

				String pram_tgcode = getCell(row, 5); // 技术代码
				if (!pram_tgcode.isEmpty()) {
					pram.put("m5_Technical_Code", pram_tgcode);
				}

				// The virtual product is named by its specification model value itself.
				CreateItem("M5_VirtualPro", pram_jx, pram);
				// The code is recorded only after CreateItem returns, so a row that threw can
				// still be created from a later row with the same code.
				code_list.add(pram_jx);
			} catch (TCException e) {
				// getRowNum is zero-based, the same as the loop index, so the first data row
				// reports as 1.
				dlg.showresult("创建出现错误：行数--" + row.getRowNum(), Color.RED);
				e.printStackTrace();
			}
		}

	}

	private void CreateModPro(XSSFRow row) {
		String pram_code = getCell(row, 6);
		Map<String, String> pram = new HashMap<String, String>();
		if (!pram_code.isEmpty() && !pram_code.equals("无") && !code_list.contains(pram_code)) {

			try {
				pram.put("m5_Material_Code", pram_code);

				// Used only as the item name and not stored on the form.
				String pram_name = getCell(row, 7); // 产品名称

				String pram_draw = getCell(row, 8); // 设计图号
				if (!pram_draw.isEmpty()) {
					pram.put("m5_Specification_Model", pram_draw);
				}

				CreateItem("M5_Component", pram_name, pram);
				code_list.add(pram_code);
			} catch (TCException e) {
				dlg.showresult("创建出现错误：行数--" + row.getRowNum(), Color.RED);
				e.printStackTrace();
			}
		}
	}

	private void CreateComp(XSSFRow row) {
		String pram_code = getCell(row, 10);
		Map<String, String> pram = new HashMap<String, String>();
		if (!pram_code.isEmpty() && !pram_code.equals("无") && !code_list.contains(pram_code)) {
			try {
				pram.put("m5_Material_Code", pram_code);

				String pram_name = getCell(row, 11); // 产品名称

				String pram_draw = getCell(row, 13); // 设计图号
				if (!pram_draw.isEmpty()) {
					pram.put("m5_Specification_Model", pram_draw);
				}

				String pram_ver = getCell(row, 14); // 版本号

				String pram_morb = getCell(row, 15); // 自制or外购
				if (!pram_morb.isEmpty()) {
					// Only the exact text "自制" maps to "zizhi"; any other non-empty value maps to
					// "waigou".
					if (pram_morb.equals("自制")) {
						pram.put("m5_Made_or_Buy", "zizhi");
					} else {
						pram.put("m5_Made_or_Buy", "waigou");
					}
				}

				CreateItem("M5_Component", pram_name, pram);
				code_list.add(pram_code);
			} catch (TCException e) {
				dlg.showresult("创建出现错误：行数--" + row.getRowNum(), Color.RED);
				e.printStackTrace();
			}
		}

	}

	private boolean isBasicExcel(XSSFWorkbook wb) {
		boolean flag = false;
		if (wb == null) {
			dlg.showresult("无法读取EXCEL文件，请检测文件是否正确", Color.RED);
		} else if (wb.getSheet("BOM") == null) {
			dlg.showresult("EXCEL中没有BOM工作表，请检测文件是否正确", Color.RED);
		} else { // 检验是否为主数据导入固定的模板
			XSSFSheet sheet = wb.getSheet("BOM"); // 获得标题
			XSSFRow row = sheet.getRow(0);

			String statu = getCell(row, 1); // 数据阶段
			String code = getCell(row, 6); // 组件物料代码
			// getLastCellNum is one past the last cell index, so > 20 needs a cell at index 20 or
			// later. When the header row is missing, getCell returns "" and the first test fails
			// before getLastCellNum is called.
			if (statu.equals("数据阶段") && code.equals("组件物料代码") && row.getLastCellNum() > 20) {
				flag = true;
			} else {
				dlg.showresult("BOM工作表格式错误，请检测文件是否正确", Color.RED);
			}
		}
		return flag;
	}

	private String getCell(XSSFRow row, int idx) {
		// 缺失的行或单元格按空值处理
		if (row == null || row.getCell(idx) == null) {
			return "";
		}
		// Forcing the string type lets numeric cells be read as text, since getStringCellValue
		// throws on a numeric cell. It also changes that cell's type in the in-memory workbook.
		row.getCell(idx).setCellType(Cell.CELL_TYPE_STRING);
		return row.getCell(idx).getStringCellValue();
	}

	public TCComponentItem CreateItem(String type_name, String name, Map<String, String> pram) throws TCException {
		TCComponentItemType itemtype = (TCComponentItemType) session.getTypeComponent(type_name);
		// The new item is created with the type's own name and the given object name.
		TCComponentItem newitem = itemtype.create("", "", itemtype.getType(), name, "", null);
		// Every caller in this operation puts at least one entry in the map, so this branch runs
		// whenever an item was returned.
		if (newitem != null && !pram.isEmpty() && pram.size() > 0) {
			TCComponentForm revMaster = (TCComponentForm) newitem.getLatestItemRevision()
					.getRelatedComponent("IMAN_master_form_rev");
			revMaster.setProperties(pram);
			// Adding the item to the user's Newstuff folder happens only inside this branch, after
			// the master form is filled.
			session.getUser().getNewStuffFolder().add("contents", newitem);
		}
		return newitem;
	}

}
