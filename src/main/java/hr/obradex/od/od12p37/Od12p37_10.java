/*
 * Shows a window that lists the records in tjoppdru_gla for the company given as the first startup
 * argument, newest redbr first. From that window the user can add, edit, delete, print or export
 * the selected record. The constructor reads settings through IniXml and opens one JDBC
 * connection, kept in con. The listing query, the delete transaction and the export directory
 * lookup all share that connection, and closing the window closes it. Each button handler builds a
 * positional string array: slots 0–5 are the startup arguments, slot 6 is the operator, and later
 * slots carry the selected row's redbr or the output path. After a delete, the refresh button
 * reruns getFileStats and moves the rows into _model through pomrefresh.
 */
package hr.obradex.od.od12p37;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame whose fields hold the seven startup arguments, the configuration values read from IniXml,
 * the shared connection and the table state reused by pomrefresh.
 */
public class Od12p37_10 extends MyJFrame {


	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Od12p37_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor; it stays null if loading the driver or connecting throws,
	 * and later calls on it then throw inside the handlers' catch blocks.
	 */
	public Connection con;

	public int wbrojac = 0;

	/**
	 * Status line under the table: red for prompts, dark green after a successful delete or
	 * export, and a single space to clear it.
	 */
	protected JLabel poruka;

	/**
	 * Company code; it is parsed with Integer.parseInt for every query, so it must be a numeric
	 * string.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0"; 
	public String w_skladiste = "0"; 
	public String w_trgovina = "0"; 
	public String w_godina = "0";
	public String w_status = "0"; 
	public String w_operater = "";
	/**
	 * Set from the oib column of the first row read by getFileStats and used in the default XML
	 * file name; it stays "" if no row was read.
	 */
	String poib="";

	/**
	 * This frame, kept so the anonymous listeners can use it as a dialog parent and pass it to
	 * Od12p37_11.main.
	 */
	Od12p37_10 f1;

	public JTable jt;
	/**
	 * Starts empty; the table is first built straight from a row vector and switches to this model
	 * only on the first pomrefresh.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Five column headers, reused by pomrefresh so the header count matches the five cells in each
	 * row.
	 */
	public Vector vnames;

	//konstruktor-------------------------------------------------------------------------------------------------------
	public Od12p37_10(String[] args) {
		super.setTitle("Ručni JOPPD obrasci");
		f1 = this;
		//--------------------  ARGUMENTS --------------------
		w_poduzece = args[0];
		w_nivo = args[1]; 
		w_skladiste = args[2];
		w_trgovina = args[3]; 
		w_godina = args[4];
		w_status = args[5]; 
		w_operater = args[6];

		// A failure here is only printed, and the lookups below run anyway with "undef" as the
		// default for each key.
		try { IniXml.IniXml(); }
		catch(Exception ep) { ep.printStackTrace(); }
		helpDirectory=IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath=IniXml.opcije.get("acrobatpath", "undef");
		
		dbDriver=IniXml.opcije.get("dbDriver","undef");
    	dbUrl=IniXml.opcije.get("dbUrl","undef");
    	dbUser=IniXml.opcije.get("dbUser","undef");
    	dbPassword=IniXml.opcije.get("dbPassword","undef");

		try {

			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find a driver for dbUrl before
			// the connection is requested.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// On window close, con is closed and any exception, including one from a null con, is
		// swallowed so that dispose always runs.
		addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){try { con.close(); } catch (Exception e1) { } dispose(); }});

		//--------------------  MAIN ------------------------
		Vector stats = getFileStats(args[0]);
		vnames = new Vector();
		vnames.add(Fun.Convert("R.B."));
		vnames.add(Fun.Convert("Datum JOPPD-a"));
		vnames.add(Fun.Convert("Broj JOPPD-a"));
		vnames.add(Fun.Convert("Vrsta"));
		vnames.add(Fun.Convert("Opis"));

		// JTable(Vector, Vector) builds its own model from the rows, so each row must have five
		// cells to match vnames.
		jt = new JTable(stats,vnames);
		// With auto-resize off the preferred widths below take effect as set; their 660-pixel
		// total can exceed the view, and jsp then scrolls sideways.
		jt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		//--------------------  DECLARATION -----------------
		JPanel textControlsPane = new JPanel();
		final JScrollPane jsp = new JScrollPane(jt);

		//--------------------  FONTS -----------------------
		Font pomfont  = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths 60+120+120+60+300 give 660 pixels; pomrefresh repeats them because replacing the
		// model rebuilds the columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(300);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer leftrend = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		leftrend.setHorizontalAlignment(SwingConstants.LEFT);

		// Columns 0–3 are right-aligned and the description column is left-aligned, the same as in
		// pomrefresh.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(leftrend);

		//--------------------  BUTTONS ---------------------
		final JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_K);
		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		final JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		final JButton JB_stampa = new JButton("Štampa");
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		final JButton JB_XML = new JButton("XML");
		JB_XML.setMnemonic(KeyEvent.VK_X);
		final JButton JB_refres = new JButton("Osvježi");
		JB_refres.setMnemonic(KeyEvent.VK_O);
		final JButton JB_help = new JButton("Pomoć");
		JB_help.setMnemonic(KeyEvent.VK_H);
		final JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);

		//--------------------  LISTENERS -------------------
		JB_dodavanje.setToolTipText("Unos ručnog JOPPD obrasca"); 

		JB_dodavanje.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				// Slots 0–5 are the startup arguments, slot 6 ends up as the operator, and slots 7
				// and 8 stay empty for a new record.
				String[] par = {"","","","","","","","","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od12p37_11";
				try {
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";

					Od12p37_11.main(par,f1);

					// --------------- poruka 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}
				catch(Exception ep) {ep.printStackTrace();}
			}});

		JB_ispravak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when no row is selected; the else branch turns that
				// into a prompt.
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";
				try {
					if(yk>-1) {
						par[6] = w_operater;
						// par[7] carries the row's redbr from column 0; the add button leaves this
						// slot empty.
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = "";

						Od12p37_11.main(par,f1);

						// --------------- poruka 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj JOPPD za ispravak"));
						return;			
					}
				}
				catch(Exception ep) {ep.printStackTrace();}
			}});

		JB_brisi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				String redbr;
				// The selection is read once, so all three values below come from the same row.
				int yk = jt.getSelectedRow();
				try {
					if(yk>-1) {
						redbr = jt.getValueAt(yk, 0).toString();
						String oznakajoppd = jt.getValueAt(yk, 2).toString();
						String vrizv = jt.getValueAt(yk, 3).toString();
						// The prompt shows oznakajoppd/vrizvn, e.g. "00045/1"; the record is
						// deleted only when the user confirms, but the refresh below runs either
						// way.
						if(Fun.DaNeDialog(f1,"Jeste li sigurni da želite obrisati JOPPD "+oznakajoppd+"/"+vrizv+"?")) {
							ObrisiJOPPD(redbr);
							poruka.setForeground(Color.green.darker());
							poruka.setText("JOPPD uspješno obrisan."); 
						}
						// doClick runs the refresh listener at once on this thread and reloads the
						// rows from the database.
						JB_refres.doClick();
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj JOPPD za brisanje"));
						return;			
					}
				}
				catch(Exception ep) {ep.printStackTrace();Fun.ErrDialog(f1,ep.getMessage());}
			}});

		JB_stampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				String redbr;
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od12p37_10";
				try {
					if(yk>-1) {
						par[6] = w_operater;
						redbr = jt.getValueAt(yk, 0).toString();
						par[7] = redbr;
						// Od12p37_12.main receives the selected redbr in par[7] and the operator
						// in par[6].
						Od12p37_12.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" ")); // nema razloga za poruku sada
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj JOPPD za štampu"));
						return;			
					}
				}
				catch(Exception ep) {ep.printStackTrace();}
			}});


		JB_XML.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				String redbr;
				String[] par = {"","","","","","","","","","",
						"","","","","","","","","","",
						"","","","","","","","","","",
						"","","","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od12p37_13";
				// The authorization check runs while par[6] still holds the program name; only
				// after it passes is slot 6 replaced with the operator.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null,"Niste autorizirani!");	// poruka
					return;
				}						

				try {
					par[6] = w_operater;
					int yk = jt.getSelectedRow();
					// Without a selection no dialog is opened and nothing is exported.
					if(yk<=-1) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj JOPPD za export"));
						return;			
					}


					redbr = jt.getValueAt(yk, 0).toString();
					String oznakajoppd = jt.getValueAt(yk, 2).toString();
					String vrizv = jt.getValueAt(yk, 3).toString();
					String outFile = "";
					// Default file name, e.g. poib "123", oznakajoppd "00045" and vrizv "1" give
					// JR_123_00045_1.xml; with no row read, poib is empty and the name starts with
					// "JR__".
					String outtmpl = "JR_"+poib+"_"+oznakajoppd+"_"+vrizv+".xml";

					// --------------- dohvati Frame parent 
					Object fr = jsp;
					// Walks up from the scroll pane to the enclosing Frame, which is the
					// FileDialog's owner; fr ends as null if no Frame is found.
					while((fr != null) && !(fr instanceof Frame)) {
						fr = ((Component)fr).getParent();
					}
					FileDialog saveFile = new FileDialog((Frame)fr, "Export JOPPD-a u XML datoteku", FileDialog.SAVE);
					// The starting directory is the user property "savedir" under the key
					// Od12p37_1; a blank value falls back to "/".
					String defdir = Fun.getUserProp(con,w_operater,"Od12p37_1","savedir").trim();
					if(defdir.compareTo("")==0) defdir = "/";
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					// FileDialog is modal, so this blocks until the user chooses or cancels;
					// getFile() then returns null on cancel and the export is skipped.
					saveFile.setVisible(true);
					saveFile.setVisible(false);

					if(saveFile.getFile() != null) {
						outFile = saveFile.getDirectory() + saveFile.getFile();

						// For export, par[7] is the full output path and par[8] is the record's
						// redbr.
						par[7] = outFile;
						par[8] = redbr;

						Od12p37_13 myprg = new Od12p37_13(par);
						try { myprg.wait(1); } catch (Exception e){}

						// The success message is set once the Od12p37_13 constructor returns
						// without throwing.
						poruka.setForeground(Color.green.darker());
						poruka.setText("JOPPD uspješno snimljen.");
					}

				}
				catch(Exception ep) {ep.printStackTrace();Fun.ErrDialog(f1,ep.getMessage());}
			}});


		JB_refres.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}});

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

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 // invokeLater defers closing until the click has been handled; the WINDOW_CLOSING
				 // event runs the listener that closes con and disposes the frame.
				 SwingUtilities.invokeLater(new Runnable() {
			         public void run() {
			            f1.setVisible(false);
			    		f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			         }
			      });
			}
			});

		//--------------------  PORUKA -----------------------------------------------------------------------------------------------------------------------------------------
		JPanel por = new JPanel(); 
		// Starts as a single space rather than empty, so the label keeps its height.
		poruka = new JLabel(" "); 
		por.setLayout(new GridLayout()); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		por.add(poruka); 
		por.setPreferredSize(new Dimension(640, 20));  

		//--------------------  LAYOUT -----------------------------------------------------------------------------------------------------------------------------------------
		String[] constraints = {  
				//  PARENT = F1        
				"jsp.top=form.top+2",
				"jsp.left=form.left+2",
				"jsp.right=form.right-2",
				"jsp.bottom=por.top-4",

				"por.bottom=JB_stampa.top-10",
				"por.left=form.left+2",
				"por.right=form.right-2",

				"JB_dodavanje.top=JB_ispravak.top",
				"JB_dodavanje.right=JB_ispravak.left-4",
				"JB_dodavanje.bottom=JB_ispravak.bottom",

				"JB_ispravak.top=JB_brisi.top",
				"JB_ispravak.right=JB_brisi.left-4",
				"JB_ispravak.bottom=JB_brisi.bottom",

				"JB_brisi.top=JB_stampa.top",
				"JB_brisi.right=JB_stampa.left-4",
				"JB_brisi.bottom=JB_stampa.bottom",

				"JB_stampa.bottom=form.bottom-4",
				"JB_stampa.hcenter=form.hcenter",

				"JB_XML.top=JB_stampa.top",
				"JB_XML.left=JB_stampa.right+4",
				"JB_XML.bottom=JB_stampa.bottom",

				"JB_refres.top=JB_XML.top",
				"JB_refres.left=JB_XML.right+4",
				"JB_refres.bottom=JB_XML.bottom",

				"JB_help.top=JB_refres.top",
				"JB_help.left=JB_refres.right+4",
				"JB_help.bottom=JB_refres.bottom",

				"JB_izlaz.top=JB_help.top",
				"JB_izlaz.left=JB_help.right+4",
				"JB_izlaz.bottom=JB_help.bottom",
		};        
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);  

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(640, 340));
		// The names given to add must match the names in the constraints, or the layout cannot
		// place the component.
		textControlsPane.add("JB_dodavanje", JB_dodavanje);
		textControlsPane.add("JB_ispravak", JB_ispravak);
		textControlsPane.add("JB_brisi", JB_brisi);
		textControlsPane.add("JB_stampa", JB_stampa);

		
		textControlsPane.add("JB_XML", JB_XML);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_izlaz", JB_izlaz);

		textControlsPane.add("por", por);
		textControlsPane.add("jsp", jsp);


		//--------------------  PACKING -----------------------------------------------------------------------------------------------------------------------------------------
		setContentPane(textControlsPane);
		// The explicit size replaces the 640x340 preferred size; Fun.center then positions the
		// frame.
		setSize(700,500);     
		Fun.center(this);       
	} //construktor

	/**
	 * Deletes one record for the pair w_poduzece, redbr in a single transaction: detail rows in
	 * tjoppdru_sta first, then the header in tjoppdru_gla. On any failure, including a non-numeric
	 * redbr, it rolls back, restores auto-commit and rethrows as BMException with the original
	 * message.
	 */
	private void ObrisiJOPPD(String redbr) throws Exception {
		try {
			con.setAutoCommit(false);
			PreparedStatement stmtu = null;

			stmtu = con.prepareStatement(
					" delete from tjoppdru_sta   where         "+
							" poduzece = ? "+
							"    and redbr    = ? ");
			stmtu.setInt(1, Integer.parseInt(w_poduzece));
			stmtu.setInt(2, Integer.parseInt(redbr));
			stmtu.executeUpdate();
			stmtu.close();

			stmtu = con.prepareStatement(
					" delete from tjoppdru_gla   where         "+
							" poduzece = ? "+
							"    and redbr    = ? ");
			stmtu.setInt(1, Integer.parseInt(w_poduzece));
			stmtu.setInt(2, Integer.parseInt(redbr));
			stmtu.executeUpdate();
			stmtu.close();

			// Both deletes are committed together; auto-commit is then restored so that later
			// statements on the shared connection commit one by one.
			con.commit();
			con.setAutoCommit(true);

		}
		catch(Exception sqle) {
			try { con.rollback(); }   catch (Exception e) { }
			// Each clean-up step has its own try so that a failed rollback does not stop
			// auto-commit from being restored or the BMException from being thrown.
			try { con.setAutoCommit(true); }   catch (Exception e) { }
			try {
				System.out.println("rollback delete JOPPD");
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}   catch (Exception e) { }
			throw new BMException (sqle.getMessage());
		}
	} // ObrisiJOPPD

	/**
	 * The parameter shadows the field of the same name. The result is a Vector of five-cell rows:
	 * Integer redbr, formatted date, zero-padded oznakajoppd, Integer vrizvn and trimmed opis. It
	 * is empty when there are no records and null on any exception.
	 */
	public Vector getFileStats(String w_poduzece) {
		try {
			String sql = "";
			PreparedStatement stmt_read;

			// The left joins keep every record even without a matching company or partner row; oib
			// is selected only to fill poib.
			sql =
					" select "+
							"   t3.redbr, "+
							"    t3.datumjoppd, "+
							"  t3.oznakajoppd, "+
							" t3.vrizvn , "+
							"     t3.opis , "+
							"     t2.oib  "+

							" from tjoppdru_gla t3 "+
							" left join tpoduzec_od t1  on "+
							"        t1.poduzece=t3.poduzece"+
							"           left join tpartner t2 on "+
							"        t2.poduzece=t1.poduzece "+
							"and t2.sifpart=t1.sifpart "+
							" where t3.poduzece = ? "+
							" order by t3.redbr desc ";			

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			Vector red, results = new Vector();

			red = null;
			int i = 0;
			while (rs.next()) {
				i++;
				// Only the first row sets poib; later rows do not change it.
				if(i==1) poib = Fun.myGetString(rs,"oib").trim(); 

				red = new Vector();
				red.add(new Integer (Fun.myGetInt(rs,"redbr")));
				red.add( new String(Fun.FormatDate(Fun.myGetDate(rs,"datumjoppd"))));
				// Pads the number to five digits, e.g. 45 becomes "00045", which also forms part
				// of the export file name.
				red.add( new String( RFormat.FormatInteger((Integer)Fun.myGetInt(rs,"oznakajoppd"),"00000")));
				red.add( new Integer (Fun.myGetInt(rs,"vrizvn")));
				red.add( new String( Fun.myGetString(rs,"opis").trim()));

				results.add(red);
			} //while

			rs.close();
			stmt_read.close();

			return results;
		}

		catch(Exception sqle) {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());                
			return null;
		}
	}

	/**
	 * Reloads the rows into _model and installs it on the table, then sets the widths and
	 * renderers again, because setModel rebuilds the columns with default widths and renderers. It
	 * also clears the status line.
	 */
	public void pomrefresh()
	{
		Vector pom= getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(300);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer leftrend = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		leftrend.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(leftrend);

		// --------------- poruka 
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));

	}

	//---------------------------------------------------------------------------------------------------------------------------------
	public static void main(String[] args) {
		// Builds and shows the frame; constructor failures, such as too few arguments, are printed
		// instead of thrown.
		try { Od12p37_10 tf = new Od12p37_10(args); tf.setVisible(true); }
		catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");}
	}  //main

	//---------------------------------------------------------------------------------------------------------------------------------
} //Od12p37_10
