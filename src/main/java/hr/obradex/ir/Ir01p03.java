/*
 * Loads the registration requests from the XML file given as argument 5 into a table where each
 * row can be marked approved or rejected, then writes the decisions back as a reply XML file. The
 * constructor reads settings through IniXml, opens the JDBC connection and builds the table
 * straight on the row vector that getFileStats returns. That same vector, stats, sets the row
 * count for ctrl_all and pripremi_xml. Both of those read the checkbox state through jt. On
 * confirm, the steps run in a fixed order: authorization, then ctrl_all, then pripremi_xml.
 * pripremi_xml writes the reply, an .md5 file, a .del file and a log entry.
 */
package hr.obradex.ir;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Ir01p03 extends MyJFrame {

	/**
	 * Base name for the help PDF, and with the "_2" suffix the authorization key checked by the
	 * confirm button.
	 */
	String w_prghelp = "Ir01p03";

	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" passed as the default for each key;
	 * here only helpDirectory and the db* values are read afterwards.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor, used by Fun.GetCheck and Fun.progLog in pripremi_xml, and closed
	 * when the window closes.
	 */
	Connection con;
	int wbrojac = 0;

	protected JLabel poruka; // služi za upis poruke

	/**
	 * Static grey that every custom renderer applies after its super call, so cell backgrounds
	 * stay this colour whether or not the row is selected.
	 */
	static Color pozadina = new Color(225, 225, 225);

	String sql_where = " ";
	String sql_opis = "";
	String sql_zirorac = "";
	String sql_datumod = "";
	String sql_datumdo = "";
	/**
	 * Context values taken from arguments 0 to 6 in the constructor; w_status is never reassigned
	 * and stays "0". They are passed on to Autorizacija and Fun.progLog.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_xml_file = "";
	/**
	 * Reference to this frame, used as the owner of the save FileDialog.
	 */
	Ir01p03 tf;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Rows built by getFileStats; because the JTable is constructed on this vector it is also the
	 * table's data, and its size bounds the loops in ctrl_all and pripremi_xml.
	 */
	Vector stats = null;

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, store, year,
	 * request XML path, operator; fewer makes the array reads throw.
	 */
	public Ir01p03(String[] _args) {

		super.setTitle("Odobravanje zahtjeva za iRa\u010dun");

		setLocation(110, 100);
		setSize(900, 555);
		tf = this;

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		w_poduzece = _args[0];
		w_nivo = _args[1];
		w_skladiste = _args[2];
		w_trgovina = _args[3];
		w_godina = _args[4];
		w_xml_file = _args[5];
		w_operater = _args[6];

		try {
			// Settings must be loaded before opcije is read below; a load failure is only printed
			// and the reads continue.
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

		// Loads the driver class by name and then connects; on failure the exception is printed
		// and con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Must run before the JTable is created, since the table is built on this vector.
		stats = getFileStats();

		vnames = new Vector();

		// Column order is fixed: ctrl_all reads columns 0 and 1, and pripremi_xml reads columns 0,
		// 2 and 4, so reordering these names means changing those indexes too.
		vnames.add(Fun.Convert("Odobreno")); // 0
		vnames.add(Fun.Convert("Odbijeno")); // 1
		vnames.add(Fun.Convert("Id")); // 2
		vnames.add(Fun.Convert("Poziv na broj")); // 3
		vnames.add(Fun.Convert("OIB")); // 4
		vnames.add(Fun.Convert("Prezime")); // 5
		vnames.add(Fun.Convert("Ime")); // 6
	
		jt = new JTable(stats, vnames);
		
		// With auto resize off, the preferred widths below are kept as set and the scroll pane
		// scrolls sideways when the seven columns exceed the frame width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(150);
		jt.getColumnModel().getColumn(4).setPreferredWidth(150);
		jt.getColumnModel().getColumn(5).setPreferredWidth(150);
		jt.getColumnModel().getColumn(6).setPreferredWidth(150);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Columns 2 and 3 get centred text and columns 4 and 5 left-aligned text; column 6 keeps
		// the table's default renderer.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new CheckCellRenderer());

		TableColumn namecol01 = jt.getColumnModel().getColumn(1);
		namecol01.setCellRenderer(new CheckCellRenderer());

		TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_center);

		TableColumn namecol2 = jt.getColumnModel().getColumn(3);
		namecol2.setCellRenderer(renderer_center);

		TableColumn namecol3 = jt.getColumnModel().getColumn(4);
		namecol3.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn(5);
		namecol4.setCellRenderer(renderer_left);

		// Each checkbox column gets its own editor instance, so editing one column does not share
		// state with the other.
		namecol0.setCellEditor(new Cell_0_Editor());
		namecol01.setCellEditor(new Cell_0_Editor());

		// Buttons are used to provide a few options,
		final JButton JB_potvrdi = new JButton("Potvrdi");
		JButton wstampa = new JButton("Štampaj");
		JButton JB_exit = new JButton("Izlaz");
	
		JB_exit.setMnemonic('I');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		// Approve button: checks authorization under the key "Ir01p03_2", then runs ctrl_all. Only
		// if every row is valid is the button disabled and the reply written. It stays disabled
		// after pripremi_xml returns, so the reply cannot be prepared twice from one window.
		JB_potvrdi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = w_prghelp + "_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (ctrl_all()) {
							JB_potvrdi.setEnabled(false);
							pripremi_xml();
							poruka.setForeground(Color.green.darker());
							poruka.setText(Fun
									.Convert("Datoteke sa potvrdama pripremljene "));
						}
					} catch (Exception er) {
						er.printStackTrace();
						Fun.ErrDialog(null, er.getLocalizedMessage());
					}
				} else {
					Fun.MsgDialog(null, Fun
							.Convert("Niste autorizirani!"));
				}
			}
		});

		JB_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// Print button: the ten-element par carries the context, "Ir03p01" at index 6 and the
		// request file path at index 7. The same array is used for the authorization check and is
		// then handed to Ir01p03_1 together with stats. When authorization fails nothing is shown.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ir03p01";
				par[7] = w_xml_file;
				

				if (Autorizacija.Autorizacija(par)) {

					try {

			     				Ir01p03_1 myprg = new Ir01p03_1(par, stats);
			   					try {
			   						myprg.wait(100);
			   					} catch ( Exception e ) {}
			   					poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
			}
		});

		// Opens helpDirectory/Ir01p03.pdf through Fun.run; failures are only printed.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// pomoćna labela u koju upisujemo poruke

		poruka = new JLabel(" ");
		// Status line shared by the whole frame: ctrl_all writes validation errors here in red,
		// and the confirm button writes the success text in dark green.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		// JPanel's default FlowLayout ignores the BorderLayout constraint, so the buttons simply
		// line up left to right in the order they are added.
		p.add(JB_potvrdi, BorderLayout.CENTER);
		p.add(JB_exit, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(wstampa, BorderLayout.CENTER);

		// Panel is a generic container that is itself contained
		// inside other containers,  use a different layout (BoxLayout)
		// for the top-level container
		Container contentPane = getContentPane();
		// A vertical BoxLayout stacks the table, the message line and the button row from top to
		// bottom.
		BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(pgBox);

		// Add elements to the top-level container.
		contentPane.add(jsp);
		contentPane.add(p1);
		contentPane.add(p);
		
		Fun.center(this);
		

	}

	/**
	 * Checkbox editor for the Odobreno and Odbijeno columns. Its action listener fires
	 * editingStopped on each click, so JTable stores the new Boolean from getCellEditorValue at
	 * once rather than when focus leaves the cell.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor {
		protected EventListenerList listenerList = new EventListenerList();

		protected ChangeEvent changeEvent = new ChangeEvent(this);

		public Cell_0_Editor() {
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					fireEditingStopped();
				}
			});
		}

		public void addCellEditorListener(CellEditorListener listener) {
			listenerList.add(CellEditorListener.class, listener);
		}

		public void removeCellEditorListener(CellEditorListener listener) {
			listenerList.remove(CellEditorListener.class, listener);
		}

		protected void fireEditingStopped() {
			// EventListenerList stores alternating class/listener pairs, so a match at index i
			// means the listener itself is at i + 1.
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingStopped(changeEvent);
				}
			}
		}

		protected void fireEditingCanceled() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingCanceled(changeEvent);
				}
			}
		}

		public void cancelCellEditing() {
			fireEditingCanceled();
		}

		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}

		/**
		 * Every event, including a single click, starts editing, so one click both opens the
		 * editor and toggles the box.
		 */
		public boolean isCellEditable(EventObject event) {
			return true;
		}

		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		public Object getCellEditorValue() {
			return new Boolean(isSelected());
		}

		/**
		 * The cell value must be a Boolean; any other value makes the cast fail, which is printed,
		 * and the box keeps its previous state.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			try {
				setSelected(((Boolean) value).booleanValue());
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			;
			return this;
		}
	}

	/**
	 * One instance draws every cell of its column. A non-Boolean value leaves whatever checked
	 * state the previous cell set.
	 */
	class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
		protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);

		public CheckCellRenderer() {
			super();
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				setSelected(b.booleanValue());
			}

			// The background chosen here is replaced by pozadina two lines later, so selection
			// shows only through the foreground colour and the focus border.
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			
			super.setBackground(pozadina);
			setFont(table.getFont());
			// The focused cell takes the look-and-feel focus border; other cells get the 1/2-pixel
			// empty border set in the constructor.
			setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

			return this;
		}
	}
	
	/**
	 * The super call fills in text, alignment and selection colours; the background is then forced
	 * to pozadina for every cell.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			super.setBackground(pozadina);

			return pt;

		}
	}

	/**
	 * Same pattern as ColorCellRenderer, applied to the date formatting that DateRenderer
	 * provides.
	 */
	class ColorDateRenderer extends DateRenderer {

		public ColorDateRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			super.setBackground(pozadina);

			return pt;

		}
	}

	/**
	 * Same pattern over DecimalRenderer; the constructors pass either a pattern string or a ready
	 * DecimalFormat to the superclass.
	 */
	class ColorDecimalRenderer extends DecimalRenderer {

		public ColorDecimalRenderer(String pattern) {
			super(pattern);
		}

		public ColorDecimalRenderer(DecimalFormat formatter) {
			super(formatter);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			super.setBackground(pozadina);

			return pt;

		}
	}
	
	
	/**
	 * Parses w_xml_file and turns each Registration element into a seven-value row. The row holds
	 * two false flags, then the Id, Reference and ClientOIB texts, then the first and last child
	 * texts of AdditionalInformation. Returns null if the file cannot be read or parsed.
	 */
	private Vector getFileStats() {

		try {

			Vector results = new Vector();
			Vector red = null;

			File file = new File(w_xml_file);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// ne učitavaj vanjske entitete iz ulazne datoteke
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(file);

			// optional, ali preporuka
			doc.getDocumentElement().normalize();
			System.out.println("Root element :" + doc.getDocumentElement().getNodeName()); 

			// Finds Registration elements at any depth, in document order, which sets the row
			// order of the table.
			NodeList nList = doc.getElementsByTagName("Registration");
			System.out.println("----------------------------");

			for ( int i = 0; i < nList.getLength(); i++) {
				
				Node nNode = nList.item(i);
				System.out.println("\nCurrent Element :" + nNode.getNodeName() + " redni " + i );
				
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					try {
						
						// The two leading false values are the initial Odobreno/Odbijeno states,
						// so ctrl_all rejects every row until the user ticks one box.
						red = new Vector();
						red.add(new Boolean(false));
						red.add(new Boolean(false));
						
						System.out.println("ID : " + eElement.getElementsByTagName("Id").item(0).getTextContent());
						red.add(new String(eElement.getElementsByTagName("Id").item(0).getTextContent()));
						System.out.println("Poziv na broj : " + eElement.getElementsByTagName("Reference").item(0).getTextContent());
						red.add(new String(eElement.getElementsByTagName("Reference").item(0).getTextContent()));
						System.out.println("OIB : " + eElement.getElementsByTagName("ClientOIB").item(0).getTextContent());
						red.add(new String(eElement.getElementsByTagName("ClientOIB").item(0).getTextContent()));

						System.out.println(eElement.getElementsByTagName("AdditionalInformation").item(0).getFirstChild().getTextContent());
						System.out.println(eElement.getElementsByTagName("AdditionalInformation").item(0).getLastChild().getTextContent());
						// The first child becomes the Prezime column and the last child the Ime
						// column; if AdditionalInformation has only one child, both columns get
						// the same text.
						red.add(new String(eElement.getElementsByTagName("AdditionalInformation").item(0).getFirstChild().getTextContent()));
						red.add(new String(eElement.getElementsByTagName("AdditionalInformation").item(0).getLastChild().getTextContent()));
						

					} catch (Exception e) {
						e.printStackTrace();
					}
		
				}
				
				results.add(red);

		
			}

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}
		
	
	/**
	 * Writes the reply for the whole table and returns without writing anything if the user
	 * declines the question or cancels the file dialog.
	 */
	private void pripremi_xml() throws Exception {
		
	
		try {
		
			// provjeri da li postoji direktorij u koji se potvrde za ira\u010dune pripremaju
			// ukoliko ne pososji ispi\u0161i poruku o gre\u0161ci
			
			String potvrde_dir = Fun.GetCheck(con, w_poduzece, "IRACUN" , "IRACUN_POTVRDE").trim();
			if ( potvrde_dir.compareTo(".") != 0 ) {
				File fromFile = new File(potvrde_dir);
				if ( !fromFile.exists() || !fromFile.isDirectory()) throw new Exception(" Gre\u0161ka - Ne postoji direktorij za slanje potvrda za ira\u010dune!  - " + potvrde_dir);
			}

			
			// postavi upita da li je sve u redu i da li je potrebno poslati datoteku

			if (!Fun.DaNeDialog(null,"Jeste li sigurni da \u017eelite poslati potvrdu/potvrde za iRa\u010dun? - Nastaviti?")) {
				return;
			}
					
			FileDialog saveFile = new FileDialog(tf,Fun.Convert("Upi\u0161i ime datoteke za potvrdu"),FileDialog.SAVE);
			saveFile.setDirectory(potvrde_dir);
			// The default file name is the current time to the millisecond as 17 digits plus
			// ".xml"; the user may change it.
			GregorianCalendar gc  = new GregorianCalendar();
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS"); 
			fmt.setCalendar(gc);
			String dateFormatted = fmt.format(gc.getTime());
			System.out.println(dateFormatted);
			saveFile.setFile(dateFormatted+".xml");
			// FileDialog is modal, so setVisible(true) blocks until the user saves or cancels; a
			// cancel leaves getFile null.
			saveFile.setVisible(true);
			saveFile.setVisible(false);

			if (saveFile.getFile() == null)
				return;
			
            String outFile = saveFile.getDirectory() + saveFile.getFile();
            // The checksum and .del files are named by appending to the full reply path, e.g.
            // name.xml gives name.xml.md5 and name.xml.del.
            String outFile_md5 = outFile + ".md5";
			
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        	DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("RegistrationReport");
			doc.appendChild(rootElement);

			Element registration = null;
			Element id = null;
			Element status = null;
			Element clientserviceid = null;

			// One Registration element per table row, read through jt so the user's edits are
			// used. Status is APPROVED only when column 0 is true, otherwise REJECTED; after
			// ctrl_all passes, REJECTED means column 1 was ticked. ClientServiceId takes the OIB
			// from column 4.
			for (int i = 0; i < stats.size(); i++) {
				
				registration = doc.createElement("Registration");
				rootElement.appendChild(registration);
				
				id = doc.createElement("Id");
				id.appendChild(doc.createTextNode(jt.getValueAt(i,2).toString()));
				registration.appendChild(id);
				
				status = doc.createElement("Status");
				if (jt.getValueAt(i,0).toString().compareTo("true") == 0 ) {
					status.appendChild(doc.createTextNode("APPROVED"));
				} else {
					status.appendChild(doc.createTextNode("REJECTED"));
				}
				registration.appendChild(status);
				
				clientserviceid = doc.createElement("ClientServiceId");
				clientserviceid.appendChild(doc.createTextNode(jt.getValueAt(i,4).toString()));
				registration.appendChild(clientserviceid);
				
			}

			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// A default Transformer writes the DOM as is, without indentation.
			Transformer transformer = transformerFactory.newTransformer();

			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(outFile));
 			transformer.transform(source, result);
					              

 			// izgenerirati i file za datotekom md5 kod
 			
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Reads the file just written in 1024-byte chunks, so the digest covers exactly the
			// bytes on disk.
			FileInputStream fis = new FileInputStream(outFile);
			 
			byte[] dataBytes = new byte[1024];
 
			int nread = 0; 
 
			while ((nread = fis.read(dataBytes)) != -1) {
				md.update(dataBytes, 0, nread);
			};
			fis.close();
 
			byte[] mdbytes = md.digest();
 
			//convert the byte to hex format
			StringBuffer sb = new StringBuffer();
			
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
				// keeping zero padding. For example, byte 0x0a gives 10 + 256 = 266, which is
				// "10a" and becomes "0a". The 16 digest bytes thus yield 32 characters.
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}
		
			

            // write the md5 checksum file
                try{
                    // The .md5 file holds only the hex string, with no file name or newline. A
                    // write error is printed and not rethrown, so the method carries on.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile_md5)));
                    
                    writer.write(sb.toString());
                    
                    writer.close();
                }
                catch ( IOException ex){
                    ex.printStackTrace();
                }
                
                
            // .del file holds the path of the answered request file
            try{
                    // As with the checksum, a failure here is only printed and the log entry below
                    // is still written.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile + ".del")));
                    
                    writer.write(w_xml_file);
                    
                    writer.close();
                }
                catch ( IOException ex){
                    ex.printStackTrace();
                }
                

			// Logs the operating-system user name and IP together with the request path and the
			// reply path.
			Fun.progLog(con, w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,"iRa\u010dun: Odgovor na zahtjev",System.getProperty("user.name")+"@"+Fun.getIP()+"  je odbrio/la zahtjev : " + w_xml_file + " i poslao/la odgovor " + outFile );
            
			return;
				
		} catch (Exception sqle) {
			// Any failure is rethrown as a new Exception carrying only the message; the confirm
			// handler shows that message in an error dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(sqle.getMessage());
		}

	}
	
	/**
	 * Requires exactly one of columns 0 and 1 to be true in every row. It compares the toString of
	 * each Boolean value with "true" and "false". The first row with neither or both ticked
	 * throws; the catch puts that message in poruka and returns false. An empty table returns
	 * true.
	 */
	private boolean ctrl_all() throws Exception {
		
		try {
			
			for (int i = 0; i < stats.size(); i++) {
				System.out.println("pi\u0161em i=" + i);
				if (jt.getValueAt(i,0).toString().compareTo("false") == 0  && jt.getValueAt(i,1).toString().compareTo("false") == 0 )
					throw new Exception("Postoji najmanje jedan zahtjev koji nije niti prihva\u0107en niti odbijen!");
				if (jt.getValueAt(i,0).toString().compareTo("true") == 0  && jt.getValueAt(i,1).toString().compareTo("true") == 0 )
					throw new Exception("Postoji najmanje jedan zahtjev koji je istovremeno prihva\u0107en i odbijen!");									
			}
						
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/**
	 * Passes the command-line arguments unchanged to the constructor, which needs the seven
	 * positional values.
	 */
	public static void main(String args[]) {

		try {
			// Create a frame to hold the Panel.

			Ir01p03 fr = new Ir01p03(args);
			fr.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
