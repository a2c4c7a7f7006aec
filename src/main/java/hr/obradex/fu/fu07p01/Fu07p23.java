/*
 * Builds a Swing form that collects a billing period, a due date, a description, two numeric
 * entries, a two-way radio choice, a checkbox and up to ten article codes, then hands them to
 * Fu07p24.main when OK is pressed. The constructor reads settings through IniXml, opens one JDBC
 * connection kept in con, and places the widgets by named layout constraints. Codes typed into the
 * table are checked one at a time by the CE_sifart editor. That editor looks each one up with
 * ctrl_art, fills the name and price columns, and records the code in vsifart at the same row
 * index. On OK, any open cell edit must stop first. Then ctrl_unos checks the connection, the unit
 * rule via ctrl_oj, the dates and the description length, and a confirmation dialog decides
 * whether the run starts.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu07p23 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Fu07p21.pdf.
	 */
	public String w_prghelp = "Fu07p21";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	public JFrame frame;
	/**
	 * Run parameters copied from the command-line arguments; the first six are forwarded unchanged
	 * as par[0] to par[5] on OK, and p_poduzece also filters both SQL queries.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public int p_tip_autom_obrade = 0;
	public String w_filter = "";
	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	/**
	 * Last message from the code editor: a single space after an accepted code, an error text
	 * after a rejected one; the OK handler shows it in the confirmation dialog.
	 */
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	JFormattedTextField w_od, w_do, w_dvo;
	JTextArea w_opis;
	JCheckBox c_kreveti;
	JFormattedTextField w_brojkam;
	JFormattedTextField w_brojkam2;
	JRadioButton button4;
	JRadioButton button5;
	Ttipcije_Combo Ctipcije;
	JTable jt;
	Object[] vtablenames;
	Vector vfield;
	/**
	 * Backing rows of the table: running number, code, name and price. The table is built on this
	 * array and its overridden setValueAt writes here, so it holds what the table shows.
	 */
	Object[][] vrow;
	/**
	 * Code per table row, kept in step with vrow by the editor; 0 means no accepted code on that
	 * row. Passed as is to Fu07p24.main.
	 */
	int[] vsifart = new int[10];

	/**
	 * Row and column last asked about in isCellEditable; the editor uses red as the row it is
	 * working on.
	 */
	int red = 0;
	int stupac = 0;

	TableColumn redbr;
	TableColumn sifart;
	TableColumn nazart;
	TableColumn cijena;
	String pom_nazart = "";
	/**
	 * Price from the last successful ctrl_art lookup, read by the editor right after that call.
	 */
	double pom_cijena = 0.;
	/**
	 * Serves only as the source of the TableModelEvent sent after a code lookup; the table's data
	 * comes from vrow.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Filled by ctrl_oj with up to five sifpart/brojobj pairs, each followed by a comma and a
	 * space.
	 */
	String objekti = "";

	public Fu07p23(String[] args) {

		super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu - vikendaši - samo kreveti"));
		frame = this;

		// args needs at least eight entries and args[7] must parse as an int; otherwise the
		// exception leaves the constructor and main only prints it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_tip_autom_obrade = Integer.parseInt((args[7]));
		//
		// Citanje parametara iz .ini
		//
		try {
			// A failure here is only printed and the lookups below still run; the second argument
			// of each get is the value used when the key is not found.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The same pattern drives the three date fields and is used again by ctrl_unos, so display
		// and validation agree on the date format.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// uspostavljanje veze sa bazom
		try {
			String databaseDriverName = dbDriver;
			// If the connection fails, con stays null and the frame still opens. The first check
			// then refuses the run.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing only disposes this frame; no System.exit is called here.
		addWindowListener(new WindowAdapter() {
						 public void windowClosing(WindowEvent e) {
							 frame.dispose();
						 }
					 });
		this.setSize(700, 500);
		Fun.center( this );

		try {

			// Three-character mask shared by both number fields; each field starts with the text
			// 0.
			MaskFormatter f_tipcije = new MaskFormatter("***");
			w_od = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
			w_do = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
			w_dvo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
			w_brojkam = new JFormattedTextField(f_tipcije);
			w_brojkam2 = new JFormattedTextField(f_tipcije);

			c_kreveti = new JCheckBox();
			c_kreveti.setSelected(false);
			w_opis = new JTextArea("", 4, 40);
			w_opis = new JTextArea("", 4, 40);
			w_opis.setLineWrap(true);
			w_opis.setWrapStyleWord(true);
			JScrollPane f_1_pane = new JScrollPane(w_opis);
			w_od.setValue(new Date());
			w_do.setValue(new Date());
			w_dvo.setValue(new Date());
			w_brojkam.setValue(new String("0"));
			w_brojkam2.setValue(new String("0"));

			JLabel l_od = new JLabel("Za razdoblje od");
			JLabel l_do = new JLabel("do");
			JLabel l_dvo = new JLabel("Datum dospijeća");
			JLabel l_tipcije = new JLabel("Tip cijene: 212, 222, 223");
			JLabel l_opis = new JLabel("Opis");
			JLabel l_kreveti = new JLabel("Obračunati ležajeve");
			JLabel l_brojkam = new JLabel("Brojevi obrada kamata");
			JLabel l_izvorkam = new JLabel("Izvor kamata");

			l_od.setLabelFor(w_od);
			l_do.setLabelFor(w_do);
			l_dvo.setLabelFor(w_dvo);
			l_opis.setLabelFor(w_opis);
			l_kreveti.setLabelFor(c_kreveti);
			l_brojkam.setLabelFor(w_brojkam);

			w_od.setToolTipText("Početak razdoblja za automatsku obradu");
			w_do.setToolTipText("Kraj razdoblja za automatsku obradu");
			w_dvo.setToolTipText("Rok plaćanja");
			w_opis.setToolTipText("Opis");
			c_kreveti.setToolTipText("Obračunati ležajeve");
			w_brojkam.setToolTipText("Broj obrade kamata");
			w_brojkam2.setToolTipText("Broj obrade kamata");

			w_od.setColumns(6);
			w_do.setColumns(6);
			w_dvo.setColumns(6);
			w_brojkam.setColumns(3);
			w_brojkam2.setColumns(3);

			// Grouped below so only one is selected at a time; on OK, button4 sends 2 and
			// otherwise 3 goes in par[14].
			button4 = new JRadioButton("SK Stanovništvo", true);
			button5 = new JRadioButton("SK Červar", false);

			//Group the radio buttons.
			ButtonGroup group_oj = new ButtonGroup();
			group_oj.add(button4);
			group_oj.add(button5);

			//
			// ***** PRIPREMA PODATAKA ZA JTable *****
			//
			vtablenames = new Object[4];
			vtablenames[0] = new String("Red. br.");
			vtablenames[1] = new String("Šifra");
			vtablenames[2] = new String("Naziv robe - usluge");
			vtablenames[3] = new String("Cijena");

			// Ten fixed rows; vsifart has the same length, so row indexes match between the two.
			vrow = new Object[10][4];

			for (int i = 0; i < 10; i++) {
				// Column 0 shows 1 to 10 and never changes; codes start at 0, names empty and
				// prices 0.0.
				vrow[i][0] = (new Integer(i + 1));
				vrow[i][1] = (new Integer(0));
				vrow[i][2] = (new String(""));
				vrow[i][3] = (new Double(0));
				vsifart[i] = 0;
			}

			// Built on the arrays directly, so cell reads come from vrow.
			jt = new JTable(vrow, vtablenames) {
				public boolean isCellEditable(int row, int col) {
					// Side effect: records the cell asked about. Only column 1, the code, is
					// editable; name and price are filled by the lookup.
					red = row;
					stupac = col;
					if (col == 0) {
						return false;
					}
					if (col == 2) {
						return false;  // naziv artikla je "display" field
					}
					if (col == 3) {
						return false;  // cijena je "display" field
					}
					return true;
				}

				// Writes straight into vrow without going through the model, so no change event is
				// fired here; the editor sends its own event after filling a row.
				public void setValueAt(Object value, int row, int col) {
					vrow[row][col] = value;
				}

			};

			//
			// ** zamjenjuje default akciju ENTER za prelazak u novi red
			// ** sa prelazak u novu kolonu
			//
			jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
			.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
			// Enter is rebound in all three input maps so it moves to the next column instead of
			// the next row.
			jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
			jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

			// Must run before the next line, because it assigns the sifart column used there.
			set_table_property();

			sifart.setCellEditor(new CE_sifart());

			// ** Definiranje edit property za tablicu
			//
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);

			JScrollPane jsp = new JScrollPane(jt);

			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.green.darker());

			//Create a control pane for text fields that has a titled border.
			JPanel textControlsPane = new JPanel();

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
										   BorderFactory.createTitledBorder(""),
										   BorderFactory.createEmptyBorder(5, 5, 5, 5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			JButton wok = new JButton("OK");
			JButton whelp = new JButton(Fun.Convert("Pomo}"));

			wok.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			whelp.setMnemonic(KeyEvent.VK_P);
			wok.setMnemonic(KeyEvent.VK_O);

			wok.addActionListener(new ActionListener() {
									  public void actionPerformed(ActionEvent event) {
										  // Clears the previous message before any check.
										  poruka.setText(" ");
										  // An open edit has to pass the editor's checks first; if
										  // stopCellEditing rejects the code, the editor stays
										  // open and nothing else runs.
										  if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
										  // werrmsg comes from the last code edit and is shown
										  // with the confirmation; declining puts it in the status
										  // line and stops.
										  if (ctrl_unos()) {
											  if (!Fun.DaNeDialog(null, werrmsg + "\n" + "Potvrda za nastavak")) {
												  poruka.setText(werrmsg);
												  return;
											  }
											  // Seventeen slots: 7 and 15 stay empty, 11 is always
											  // 0, and 6 carries a fixed program name.
											  String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
											  par[0] = p_poduzece;
											  par[1] = p_nivo;
											  par[2] = p_skladiste;
											  par[3] = p_trgovina;
											  par[4] = p_godina;
											  par[5] = p_status;
											  par[6] = "Fu07p01_1";
											  par[7] = "";
											  par[8] = w_od.getText();
											  par[9] = w_do.getText();
											  par[10] = w_dvo.getText();
											  par[11] = "0";
											  // A blank field sends 0. Example: w_brojkam holding
											  // 5 padded with spaces and w_brojkam2 blank give
											  // par[12] = 5 and par[13] = 0.
											  if (w_brojkam.getText().trim().compareTo("") != 0)
												  par[12] = w_brojkam.getText().trim();
											  else par[12] = "0";
											  if (w_brojkam2.getText().trim().compareTo("") != 0)
												  par[13] = w_brojkam2.getText().trim();
											  else par[13] = "0";
											  if (button4.isSelected()) par[14] = "2";
											  else par[14] = "3";  // button5.isSelected
											  // The checkbox state goes as 1 or 0 in the last
											  // slot, par[16].
											  if (c_kreveti.isSelected()) par[16] = "1";
											  else par[16] = "0";

											  try {
												  // Runs on the event thread, so the form waits until
												  // it returns; the completion message is set only if
												  // no exception is thrown.
												  Fu07p24.main(par, w_opis, vsifart);
												  poruka.setForeground(Color.red);
												  poruka.setText(Fun.Convert("Obrada završena"));
											  } catch (Exception ex) {
												  ex.printStackTrace();
											  }
										  }
									  }
								  }
								 );
			whelp.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent event) {
											// Example: with helpDirectory set to help, this passes
											// help/Fu07p21.pdf to Fun.run.
											String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
											try {
												Fun.run(ppp);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								   );

			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));

			// Each rule places one edge or centre of a named component relative to another or to
			// the form; the names match those passed to textControlsPane.add below, so both must
			// change together.
			String[] constraints = {
				"l_tipcije.left=form.left+40",
				"l_tipcije.vcenter=form.top+40",
				"l_kreveti.left=l_brojkam.left",
				"l_kreveti.top=l_tipcije.top",
				"c_kreveti.left=l_kreveti.right+16",
				"c_kreveti.top=l_kreveti.top",
				"l_od.left=l_tipcije.left",
				"l_od.top=l_tipcije.bottom+20",
				"w_od.left=l_od.right+40",
				"w_od.vcenter=l_od.vcenter",
				"l_do.left=w_od.right+20",
				"l_do.top=l_od.top",
				"w_do.left=l_do.right+20",
				"w_do.top=w_od.top",
				"l_brojkam.left=l_od.right+268",
				"l_brojkam.top=l_od.top",
				"w_brojkam.left=l_brojkam.right+15",
				"w_brojkam.vcenter=l_brojkam.vcenter",
				"w_brojkam2.left=w_brojkam.right+15",
				"w_brojkam2.vcenter=l_brojkam.vcenter",
				"l_dvo.left=l_od.left",
				"l_dvo.top=l_od.bottom+20",
				"w_dvo.left=w_od.left",
				"w_dvo.top=l_od.bottom+20",
				"l_izvorkam.left=l_brojkam.left",
				"l_izvorkam.top=l_dvo.top",
				"button4.vcenter=l_izvorkam.vcenter",
				"button5.vcenter=l_izvorkam.vcenter",
				"button4.hcenter=l_izvorkam.right+65",
				"button5.hcenter=button4.hcenter+100",
				"l_opis.left=l_od.left",
				"l_opis.top=l_dvo.bottom+20",
				"f_1_pane.left=w_od.left",
				"f_1_pane.top=l_opis.top-5",
				"jsp.top=form.top+220",
				"jsp.bottom=form.bottom-75",
				"jsp.left=form.left+10",
				"jsp.right=form.right-10",
				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10"
			};

			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);

			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));

			textControlsPane.add("l_od", l_od);
			textControlsPane.add("w_od", w_od);
			textControlsPane.add("l_do", l_do);
			textControlsPane.add("w_do", w_do);
			textControlsPane.add("l_dvo", l_dvo);
			textControlsPane.add("w_dvo", w_dvo);
			textControlsPane.add("l_brojkam", l_brojkam);
			textControlsPane.add("w_brojkam", w_brojkam);
			textControlsPane.add("w_brojkam2", w_brojkam2);
			textControlsPane.add("l_izvorkam", l_izvorkam);
			textControlsPane.add("button4", button4);
			textControlsPane.add("button5", button5);

			textControlsPane.add("l_tipcije", l_tipcije);

			textControlsPane.add("l_kreveti", l_kreveti);
			textControlsPane.add("c_kreveti", c_kreveti);

			textControlsPane.add("l_opis", l_opis);
			textControlsPane.add("f_1_pane", f_1_pane);
			textControlsPane.add("por", por);
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);
			textControlsPane.add("jsp", jsp);

			// The whole form, table and buttons included, is this one panel.
			setContentPane(textControlsPane);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void actionPerformed(ActionEvent event) {

	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, leaving its message in
	 * poruka.
	 */
	private boolean ctrl_unos() {
		Date wd_datumod, wd_datumdo;

		if(con == null){
			poruka.setText("Nema veze s bazom podataka");
			return false;
		}
		// Any object of the company outside unit 1 blocks the run, and up to five of them are
		// listed.
		if (ctrl_oj()) {
			poruka.setText("Postoje objekti koji nisu u pripadajućoj OJ => " + this.objekti);
			return false;
		}
		//
		// Datumi
		//
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		// SimpleDateFormat is lenient by default, so out-of-range day or month values roll over
		// instead of failing the parse.
		try {
			wd_datumod = df.parse(w_od.getText());
		} catch (Exception ep) {
			poruka.setText(Fun.Convert("Unesite početni datum"));
			return false;
		}
		;
		try {
			wd_datumdo = df.parse(w_do.getText());
		} catch (Exception ep) {
			poruka.setText(Fun.Convert("Unesite završni datum"));
			return false;
		}
		;
		// Equal start and end dates pass, since after is strict.
		if (wd_datumod.after(wd_datumdo)) {
			poruka.setText(Fun.Convert("Početni datum mora biti manji od završnog"));
			return false;
		}
		;
		//
		// Opis
		//
		if (w_opis.getText().trim().length() > 1024) {
			// The limit applies to trimmed text, so leading and trailing spaces do not count
			// toward 1024.
			w_opis.requestFocus();
			poruka.setText(Fun.Convert("Opis smije imati najviše 1024 znakova"));
			return false;
		}

		return true;
	}

	//
	// *************** TABLICA **************************************
	///

	private void set_table_property() {

		// Sets the header font, column widths and per-column alignment, and keeps the four
		// TableColumn references in fields.
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(360);
		jt.getColumnModel().getColumn(3).setPreferredWidth(135);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		redbr = jt.getColumnModel().getColumn(0);
		redbr.setCellRenderer(renderer_center);
		sifart = jt.getColumnModel().getColumn(1);
		sifart.setCellRenderer(renderer_right);
		nazart = jt.getColumnModel().getColumn(2);
		nazart.setCellRenderer(renderer_left);
		cijena = jt.getColumnModel().getColumn(3);
		cijena.setCellRenderer(renderer_right);

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

	}

	//
	// *** CE_sifart ***
	//
	private class CE_sifart extends AbstractCellEditor implements javax.swing.table.TableCellEditor {
		/**
		 * Editor for the code column. It edits raw text in one reused formatted field, validates
		 * on stop and, on success, fills the name and price cells of the same row.
		 */
		DecimalFormat fsifra = new DecimalFormat("######");
		JComponent component = new JFormattedTextField(fsifra);
		String snazart = "";

		//
		//  Imlementing the CellEditor Interface
		//
		public Component getTableCellEditorComponent(JTable table,
								Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// Loads the current cell text each time editing starts, since the same field serves
			// every row.
			Fun.registerEnter(component);
			((JFormattedTextField)component).setText(value.toString());
			return component;
		}

		//
		//  Imlementing the CellEditor Interface
		//  getCellEditorValue:
		//
		public Object getCellEditorValue() {
			// Returns raw text, not a number, so after a successful edit the code cell in vrow
			// holds a String.
			String ccc = ((JFormattedTextField) component).getText();
			return ccc;
		}

		public void cancelCellEditing() {
			try {
				// On cancel nothing is written to vrow, so vsifart is reset from the code still in
				// the cell; text that does not parse leaves vsifart unchanged.
				vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
			} catch(NumberFormatException ne) {}
			super.cancelCellEditing();
		}

		//
		//  Imlementing the CellEditor Interface
		//  stopCellEditing:
		//
		public boolean stopCellEditing() {

			// Returning false keeps the editor open on the same cell.
			String s = (String) getCellEditorValue();
			// Blank or exactly 0 is rejected and the row's code is cleared; anything else goes on
			// to the lookup.
			if (s.trim().length() == 0 || (s.trim().compareTo("0") == 0)) {
				werrmsg = Fun.Convert("Obavezan unos artikla");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
			}
			werrmsg = " ";
			poruka.setText(werrmsg);

			//
			// POCETAK KONTROLE ARTIKLA
			//
			poruka.setForeground(Color.green.darker());

			// An empty name means non-numeric text, no matching article, or a failed query.
			snazart = ctrl_art(s);
			if (snazart.compareTo("") == 0) {
				werrmsg = Fun.Convert("Artikal ne postoji");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
			}

			// Name and price go through the table's setValueAt into vrow; pom_cijena was set by
			// the ctrl_art call just above.
			jt.setValueAt(new String(snazart), red, 2);
			jt.setValueAt(new Double(pom_cijena), red, 3);
			// Signals that all rows may have changed so the table redraws the new name and price.
			jt.tableChanged(new TableModelEvent(_model));
			// The parse already succeeded in ctrl_art, so this stores the code. The superclass
			// stop then notifies the table, which writes the edited text into column 1 of the
			// editing row.
			try {
				Integer.parseInt(s.trim());
				vsifart[red] = Integer.parseInt(s.trim());
			} catch (NumberFormatException e) {
			} // dogodio se error
			//
			// KRAJ KONTROLE ARTIKLA
			//
			return super.stopCellEditing();
		} // stop cell editioning

	}

	//
	// *** kontrola artikla *** Rutina koja kontrolira da li je ispravna sifra artikla
	//
	private String ctrl_art(String sifart) {
		// Returns the article name, or empty when the code is not an int, no row matches, or the
		// query fails; sets pom_cijena only when a row is found.
		String sqlstr, nazart = "";
		//
		// Kontrola validnosti sifre artikla kao broja
		//
		try {
			Integer.parseInt(sifart.trim());
		} catch (NumberFormatException e1) {
			return (nazart);
		} // dogodio se error
		// Matches the run's company and unit 1 only; the code goes in as its parsed int, so 12 and
		// 0012 query the same article.
		sqlstr = " SELECT NAZART, CIJENA "
				 + "   FROM TFARTIKLI "
				 + "     WHERE  PODUZECE  = " + p_poduzece
				 + "    AND  OJ        = 1"
				 + "    AND  SIFART    = " + Integer.parseInt(sifart.trim());

		try {
			Statement st = this.con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			// Only the first row is used if more than one matches.
			if (rs.next()) {
				nazart = Fun.myGetString(rs, "nazart");
				pom_cijena = Fun.myGetDouble(rs, "cijena");
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return (nazart);
	}

	// Prikuplja do 5 objekata (sifpart/brojobj) koji nisu u OJ 1
	private boolean ctrl_oj() {
		// If the query fails, the method returns true and blocks the run.
		boolean result = false;
		String sqlstr;
		// Reset on each call so an earlier list does not carry over.
		this.objekti = "";

		sqlstr = " SELECT SIFPART, BROJOBJ "
				 + "   FROM TOBJEKT "
				 + "          WHERE  PODUZECE = " + p_poduzece
				 + "    AND  OJ       <> 1 ";

		try {
			Statement st = this.con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			int i = 0;
			// Reads at most five rows, and result becomes true on the first one. Example: rows
			// (12,3) and (15,1) give 12/3, 15/1, with a trailing separator.
			while (rs.next() && (i < 5)) {
				result = true;
				i++;
				this.objekti += Fun.myGetInt(rs, "sifpart") + "/" + Fun.myGetInt(rs, "brojobj") + ", ";
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			result = true;
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return (result);
	}

	//
	// main
	//
	public static void main(String[] args) {
		try {
			// Shows the frame from the calling thread; if the constructor throws, the error is
			// printed and no frame appears.
			Fu07p23 tf = new Fu07p23(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
