/*
 * Shows a window for starting automatic invoicing by volume for one company. Startup parameters
 * come from the argument array, settings come from IniXml, and the JDBC connection is opened in
 * the constructor. The user enters a period, a due date, two interest-processing numbers, a
 * description and up to ten article codes in a table. The code-cell editor looks up each code's
 * name and price and records the accepted code in vsifart. On OK, ctrl_unos validates the input,
 * the user confirms, and a 15-element parameter array is passed with vsifart and the description
 * field to Fu07p34.main.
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

/**
 * The frame is also its own ActionListener, but its actionPerformed is empty; the buttons use
 * anonymous listeners instead.
 */
public class Fu07p33 extends MyJFrame  implements ActionListener  {
	public String w_prghelp = "Fu07p33";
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
	 * These defaults are overwritten in the constructor from args positions 0 to 7.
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
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;
	JFormattedTextField w_tipcije, w_od, w_do,w_dvo;
	JFormattedTextField w_brojkam, w_brojkam2;
	JTextArea w_opis;
	Ttipcije_Combo Ctipcije;

	JTable jt;

	/**
	 * vrow holds the table's ten rows and is the array the JTable reads and writes. vsifart keeps
	 * the accepted article code per row, or 0, and is what is handed on for processing.
	 */
	Object[] vtablenames;
	Vector vfield;
	Object[][] vrow;
	int vsifart[] = new int[10];

	/**
	 * The overridden isCellEditable sets these on every call, so red is the row the code editor
	 * last asked about; CE_sifart uses it to know which row to update.
	 */
	int red = 0;
	int stupac = 0;
	TableColumn redbr, sifart, nazart, cijena;
	String pom_nazart = "";
	/**
	 * ctrl_art fills this as a side effect, and stopCellEditing reads it straight after the
	 * lookup.
	 */
	double pom_cijena = 0;
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * ctrl_oj rebuilds this on each call so ctrl_unos can show the offending objects.
	 */
	String objekti = "";

	/**
	 * Expects at least eight arguments, because args[7] is parsed as an int; fewer throws before
	 * the window is built. The connection is opened before the UI, so a failed connection still
	 * leaves a usable form, and ctrl_unos then refuses to run.
	 */
	public Fu07p33(String[] args) {

		// The suffix is " - sezonci" only when compareTo returns exactly 1. For example, "1" gives
		// 1 and is sezonci, while "2" gives 2 and is ostali.
		super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu (gospodarstvo)" + (args[7].compareTo("0") == 1 ? " - sezonci" : " - ostali")));
		frame = this;
		// Uzimam parametre
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_tip_autom_obrade = Integer.parseInt(args[7]);
	
		
		//--------------------------
		// citanje postavki i spajanje na bazu
		try {
			// A failure here is only printed; the gets below then fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Missing keys yield "N/A", and the date format defaults to dd/MM/yyyy. Every date field
		// and the date validation use this same pattern, so what is typed must match it.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			// If loading the driver or connecting fails, con stays null, and ctrl_unos checks for
			// that before doing anything else.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//--------------------------

		// go zatvara aplikaciju
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(700, 500);
		Fun.center(this);

		try {
			// The "***" mask allows exactly three characters of any kind. The same formatter
			// instance also serves both interest-number fields.
			MaskFormatter f_tipcije = new MaskFormatter("***");
			w_tipcije = new JFormattedTextField(f_tipcije);
			w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_dvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_brojkam = new JFormattedTextField(f_tipcije);
			w_brojkam2 = new JFormattedTextField(f_tipcije);

			w_opis = new JTextArea("", 4, 40);
			w_opis.setLineWrap(true);
			w_opis.setWrapStyleWord(true);

			JScrollPane f_1_pane = new JScrollPane(w_opis);

			// All three dates start at the current day, so a user who changes nothing passes the
			// ordering checks in ctrl_unos.
			w_od.setValue(new Date());
			w_do.setValue(new Date());
			w_dvo.setValue(new Date());
			w_tipcije.setValue(new String(""));
			w_brojkam.setValue(new String("0"));
			w_brojkam2.setValue(new String("0"));			

			Ctipcije = new Ttipcije_Combo(w_tipcije, 15);

			JLabel l_od = new JLabel("Za razdoblje od");
			JLabel l_do = new JLabel("do");
			JLabel l_dvo = new JLabel("Datum dospije\u0107a");
			JLabel l_tipcije = new JLabel("Obrada za tip cijene 812, 822, 823 ");			
			JLabel l_opis = new JLabel("Opis");
			JLabel l_brojkam = new JLabel("Brojevi obrada kamata");

			l_od.setLabelFor(w_od);
			l_do.setLabelFor(w_do);
			l_dvo.setLabelFor(w_dvo);
			l_tipcije.setLabelFor(w_tipcije);
			l_opis.setLabelFor(w_opis);
			l_brojkam.setLabelFor(w_brojkam);
			

			// Definiram tool tipove
			w_od.setToolTipText("Po\u010detak razdoblja za automatsku obradu");
			w_do.setToolTipText("Kraj razdoblja za automatsku obradu");
			w_dvo.setToolTipText("Rok pla\u0107anja");
			w_tipcije.setToolTipText("Tip cijene");
			w_opis.setToolTipText("Opis");
			w_brojkam.setToolTipText("Broj obrade kamata");
			w_brojkam2.setToolTipText("Broj obrade kamata");			

			w_od.setColumns(6);
			w_do.setColumns(6);
			w_dvo.setColumns(6);
			w_tipcije.setColumns(3);
			w_brojkam.setColumns(3);
			w_brojkam2.setColumns(3);		

		
			

			w_do.setEnabled(true);
	
			// The price-type field and its combo are built and disabled, and neither is added to
			// the panel. par[7] therefore carries whatever text w_tipcije holds, which is empty
			// from the setValue above.
			w_tipcije.setEnabled(false);
			Ctipcije.setEnabled(false);				

			
			vtablenames = new Object[4];
			vtablenames[0] = new String("Red. br.");
			vtablenames[1] = new String("\u0160ifra");
			vtablenames[2] = new String("Naziv robe - usluge");
			vtablenames[3] = new String("Cijena");

			vrow = new Object[10][4];

			// Each row starts with its one-based number, code 0, an empty name and price 0. Every
			// vsifart entry starts at 0 to match.
			for (int i = 0; i < 10; i++) {
				vrow[i][0] = new Integer(i + 1);
				vrow[i][1] = new Integer(0);
				vrow[i][2] = new String("");
				vrow[i][3] = new Double(0);
				vsifart[i] = 0;
			}

			// The JTable array constructor gives a model that reads vrow directly. That is why
			// writing into vrow in setValueAt changes what the table shows once it is refreshed.
			jt = new JTable(vrow, vtablenames) {
				// slijedeca metoda onemogucava editiranje pojedine celije
				public boolean isCellEditable(int row, int col) {
					red = row;
					stupac = col;
					// Only column 1, the article code, can be edited. Name and price are filled in
					// by the code editor.
					if (col == 0) {
						return false; // redni broj nema editabilan a to
						// vrijedi za sve redove OVO SE MOZE U TABLE MODELU
					} else if (col == 2) {
						return false; // naziv robe i usluge
					} else if (col == 3) {// cijena uvijek ide u zadnjoj koloni
						return false;
					} else {
						return true;
					}
				}

				// slijedeca metoda sprema vrijednost celije u vrow
				public void setValueAt(Object value, int row, int col) {
					vrow[row][col] = value;
				}
			};

			
			// Enter is bound to move to the next cell in all three input-map scopes, so it never
			// triggers the table's default next-row action.
			jt.getInputMap(JTable.WHEN_FOCUSED).put(javax.swing.KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");			
			jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
			jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(javax.swing.KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
			
			// This must run before the next statement, because it assigns the sifart column field
			// that setCellEditor is called on.
			set_table_property();

			// editor za unos sifre artikla
			sifart.setCellEditor(new CE_sifart());

			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);

			// Treba napraviti poseban panel da bi scroll pane bio samo za
			// tablicu
			// ako se na pane scroll pane doda liste i nesto drugo pored tablice
			// onda je to losa kombinacija
			JScrollPane jsp = new JScrollPane(jt);

			// This label is the only place validation and lookup messages appear: green for
			// neutral text, red for errors.
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.green.darker());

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

			// The second setMnemonic replaces the first, so the help button responds to Alt+P.
			whelp.setMnemonic(KeyEvent.VK_H);
			whelp.setMnemonic(KeyEvent.VK_P);
			wok.setMnemonic(KeyEvent.VK_O);

			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					// An open code edit is committed first. If the editor rejects the value, the
					// click stops here and the message it set stays visible.
					if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
					if (ctrl_unos()) { // ako su svi unosi korektni ispucava se
						// notificajna poruka
						if (!Fun.DaNeDialog(null, werrmsg + "\n"+
								"Potvrda za nastavak")) {
							poruka.setText(werrmsg);
							return;
						}
						// The array is positional: 0 to 5 are startup parameters, 6 is the program
						// id, 7 is the price type and 8 to 10 are the dates as typed. 11 is the
						// processing type, 12 and 13 are the interest numbers, and 14 is a fixed
						// "2".
						String par[] = {"", "", "", "", "", "", "Fu07p01_1",	"", "", "", "", "", "", "",""};
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Fu07p01_1";
						par[7] = w_tipcije.getText().trim();
						par[8] = w_od.getText();
						par[9] = w_do.getText();
						par[10] = w_dvo.getText();
						par[11] = String.valueOf(p_tip_autom_obrade);
						
						par[12] = "0";
						// A blank masked field trims to "", which is sent as "0". For example,
						// three spaces become "0", and " 7 " becomes "7".
						if(w_brojkam.getText().trim().compareTo("") != 0) {
							par[12] = w_brojkam.getText().trim();
						}else {
							par[12] = "0";
						}
						if(w_brojkam2.getText().trim().compareTo("") != 0) {
							par[13] = w_brojkam2.getText().trim();
						}else {
							par[13] = "0";							
						}
						
						par[14] = "2";
						try {
							// vsifart goes with the parameters, so the codes used are those
							// recorded when each cell edit was accepted.
							Fu07p34.main(par, w_opis, null, vsifart);							
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("          "));
						} catch (Exception ex) {
							ex.printStackTrace();						
						}					
					}
				}
			});

			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// For example, a helpDirectory of "help" opens "help/Fu07p33.pdf".
					String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));
			// Each name here must equal the name given to textControlsPane.add below. The table
			// scroll pane spans from 220 pixels below the top to 75 above the bottom, leaving room
			// for the message strip and the buttons.
			String constraints[] = {
					"l_tipcije.left=form.left+40",
					"l_tipcije.vcenter=form.top+40",
					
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
					"whelp.left=wok.right+10" };

			// XmFormLayout is built from the constraint list and placed as the panel's layout
			// below, before the components are added.
			XmFormLayout mfm = new XmFormLayout(constraints);

			// disable debugging
			mfm.setDebug(false);

			// set up layout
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
			
			textControlsPane.add("l_tipcije", l_tipcije);
			textControlsPane.add("l_opis", l_opis);			

			textControlsPane.add("f_1_pane", f_1_pane);

			textControlsPane.add("por", por);
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);
			textControlsPane.add("jsp", jsp);

			// make the component the content pane
			setContentPane(textControlsPane);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void actionPerformed(ActionEvent e) {	
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each putting its message in
	 * poruka. The order is connection, objects outside OJ 1, each date's parse, period order, the
	 * due date not before the end, and description length. Equal start and end dates pass, because
	 * after is strict.
	 */
	private boolean ctrl_unos() {
		
		if(con == null){
			poruka.setText("Nema veze s bazom podataka");
			return false;
		}
		if(ctrl_oj()) {			
			poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ => " + objekti);	
			return false;
		}
		
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		Date wd_datumod, wd_datumdo, wd_datumdvo;
		
		try {
			wd_datumod = df.parse(w_od.getText());
		} catch (Exception ep) {
			poruka.setText((Fun.Convert("Unesite po\u010detni datum")));
			return (false);
		}
		
		try {
			wd_datumdo = df.parse(w_do.getText());
		} catch (Exception ep) {
			poruka.setText((Fun.Convert("Unesite zavr\u0161ni datum")));
			return (false);
		}
		
		try {
			wd_datumdvo = df.parse(w_dvo.getText());
		} catch (Exception ep) {
			poruka.setText((Fun.Convert("Unesite datum dospije\u0107a")));
			return (false);
		}

		if (wd_datumod.after(wd_datumdo)) {
			poruka.setText((Fun.Convert("Po\u010detni datum mora biti manji od zavr\u0161nog")));
			return (false);
		}
		if (wd_datumdo.after(wd_datumdvo)) {
			poruka.setText((Fun.Convert("Datum dospije\u0107a mora biti ve\u0107i ili jednak od zavr\u0161nog")));
			return (false);
		}
		// The limit counts trimmed text. For example, 1024 characters plus trailing spaces still
		// pass.
		if (w_opis.getText().trim().length() > 1024) {
			w_opis.requestFocus();
			poruka.setText((Fun.Convert("Opis smije imati najvi\u0161e 1024 znakova")));
			return (false);
		}		
		return (true);
	}

	/**
	 * The preferred widths add up to 635 pixels. Auto-resize is off, so the table scrolls
	 * horizontally rather than squeezing the name column.
	 */
	private void set_table_property() {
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

	/**
	 * The editor for the article-code column. On each accept or cancel it updates vsifart for the
	 * current row, and on accept it fills the name and price cells.
	 */
	private class CE_sifart extends AbstractCellEditor implements TableCellEditor {
		/**
		 * The pattern has no grouping or decimals, so codes are formatted as plain integers.
		 */
		DecimalFormat fsifra = new DecimalFormat("######");
		JComponent component = new JFormattedTextField(fsifra);
		String snazart = "";

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			 Fun.registerEnter(component);
			((JFormattedTextField) component).setText(value.toString());
			return component;
		}

		/**
		 * This returns the raw text rather than a parsed number. stopCellEditing and the JTable
		 * therefore both get a String.
		 */
		public Object getCellEditorValue() {
			String ccc = ((JFormattedTextField) component).getText();
			return ccc;
		}

		/**
		 * On cancel, vsifart is resynced from the code already stored in the row. If that code
		 * cannot be parsed, the previous vsifart value is kept.
		 */
		public void cancelCellEditing() {
			try {
				vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
			} catch(NumberFormatException ne) {}
			super.cancelCellEditing();
		}

		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();

			// Empty input or "0" is refused and the editor stays open. Returning false is what
			// keeps focus in the cell and what makes the OK button stop.
			if ((s.trim().length() == 0) || (s.trim().compareTo("0") == 0)) {
				werrmsg = Fun.Convert("Obavezan unos artikla");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				vsifart[red] = 0;
				return false;
			} else {
				// ctrl valjanosti
				werrmsg = " ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				// ctrl_art returns "" both for an unknown code and for non-numeric or failed
				// lookups. pom_cijena is only meaningful when a name comes back.
				snazart = ctrl_art(s); // vraca "" ako ne uspije naci
											// artikal
				if (snazart.compareTo("") == 0) {
					werrmsg = Fun.Convert("Artikal ne postoji");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					vsifart[red] = 0;
					return false;
				} else {
					// These calls reach the overridden setValueAt, which writes into vrow. The
					// tableChanged call then makes the table repaint from the updated array.
					jt.setValueAt(new String(snazart), red, 2);
					jt.setValueAt(new Double(pom_cijena), red, 3);
					jt.tableChanged(new TableModelEvent(_model));
					try {
						Integer.parseInt(s.trim());
						vsifart[red] = Integer.parseInt(s.trim());
					} catch (NumberFormatException e1) {
						// ne moze prebaciti u cjelobroj u stringu
					}
					// The base class notifies the table, which then stores the typed String into
					// column 1 of vrow.
					return super.stopCellEditing();
				}
			}
		}
	}

	/**
	 * Only an integer code is looked up, and only in OJ 1 of the current company. For example,
	 * "0042" parses to 42, so the query uses SIFART = 42. When no row matches, nazart stays "" and
	 * pom_cijena keeps its previous value.
	 */
	private String ctrl_art(String sifart) {
		String nazart = "";
		try {
			Integer.parseInt(sifart.trim());
		} catch (NumberFormatException e1) {
			// ne moze prebaciti u cjelobroj u stringu
			return "";
		}

		// dohvat naziva i cijene artikla
		String sqlstr = 
				  " SELECT NAZART, CIJENA"
				  + "    FROM TFARTIKLI   "
				  + "   WHERE  PODUZECE  = " + p_poduzece
				  + "    AND  OJ        = 1"
				  + "    AND  SIFART    = " + Integer.parseInt(sifart.trim());

		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) {
				nazart = Fun.myGetString(rs, "nazart");
				pom_cijena = Fun.myGetDouble(rs, "cijena");
			}
			rs.close();
			st.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return nazart;
	}
	
	
	/**
	 * Returns true if any object of this company lies outside OJ 1; in that case ctrl_unos refuses
	 * to run the processing. The objekti field collects at most the first 5 as "sifpart/brojobj, "
	 * pairs for the message. For example, two rows give "12/1, 40/3, ". An SQL error makes the
	 * result true, so the check does not pass.
	 */
	private boolean ctrl_oj() {
		boolean result = false;
		// dohvat objekata koji nisu u OJ 1 (najvise 5)
		this.objekti = "";
		String sqlstr = 
				  " SELECT SIFPART, BROJOBJ"
				  + "    FROM TOBJEKT        "
				  + "   WHERE  PODUZECE = " + p_poduzece
				  + "    AND  OJ       <> 1 ";

		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			int i = 0;
			// rs.next is evaluated before the counter test, so the cursor is advanced once more
			// before the loop stops. The message still holds at most five pairs.
			while (rs.next() && i < 5) {
				result = true;
				i++;
				objekti += Fun.myGetInt(rs, "sifpart") + "/" + Fun.myGetInt(rs, "brojobj") +", ";
			}
			rs.close();
			st.close();
		} catch (java.sql.SQLException e) {
			result = true;
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return result;
	}

	/**
	 * Entry point!
	 */

	public static void main(String[] args) {
		try {

			// All startup work happens in the constructor. The frame is shown only after
			// construction finishes.
			Fu07p33 tf = new Fu07p33(args);

			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
