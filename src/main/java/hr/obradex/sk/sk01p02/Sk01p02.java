/*
 * Shows a Swing window listing customers whose balance on up to four receivable accounts, up to a
 * cut-off date, falls inside an amount range and meets an invoice-count condition. The user ticks
 * rows, and "Obrada" hands the ticked customer codes and the account list to a ProgressBean that
 * runs the job in the background. The constructor reads settings through IniXml, opens the single
 * JDBC connection, fills the table with getFileStats and wires the buttons. The bean reports back
 * through propertyChange, which moves the progress bar and sets the status label. Cell_0_Editor,
 * oznaci_sve and oznaci_part keep the running total of ticked debts, and Report0 with PageHead
 * prints the table to a temporary PDF through iText.
 */
package hr.obradex.sk.sk01p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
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

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Implements PropertyChangeListener so that it receives the progress events of the ProgressBean it
 * registers with in the constructor.
 */
public class Sk01p02 extends MyJFrame implements PropertyChangeListener {
	
	// iz inic data
	String w_prghelp        = "Sk01p02"; // dio naziva datoteke help-a
	/**
	 * These settings are filled in the constructor from IniXml, and each falls back to "N/A" when
	 * its key is missing; the logo values are parsed as floats later.
	 */
	String helpDirectory    = "";
	String databaseDirectory= "";
	/**
	 * Starts as pdfDirectory plus the list prefix, and is replaced by the path of a unique
	 * temporary file when createTempFile succeeds; every print overwrites that one file.
	 */
	String sNameOfPdf       = "";
	String acrobatpath      = "";
	String pdfDirectory     = "";
    String dbDriver         = "";
    String dbUrl            = "";
    String dbUser			= "";
    String dbPassword       = "";
	String logoFile         = "";
	String logoX            = "";
	String logoY            = "";
	String logoposX         = "";
	String logoposY         = "";
	String logoposXr        = "";
	String logoposYr        = "";
	String logoOfset        = "";
	String fontpath         = "";
	String dateFormat       = "";
	/**
	 * Parsed from logoOfset in the constructor and used as the vertical offset of the title table
	 * in getTableNaslov.
	 */
	float F_logoOfset       = 0;
	
	/**
	 * Prefix of the temporary PDF name; createTempFile inserts a unique part between it and
	 * ".pdf".
	 */
	String naziv_liste      = "Ovrhe_odabir_kupaca_";
	
	// iz baze podataka
	Document document       = null;
	/**
	 * Created anew by each "Štampa" click, and read by Report0 and PageHead for page breaks,
	 * direct drawing and the fitsPage checks.
	 */
	PdfWriter writer        ;
	/**
	 * Opened once in the constructor and closed only when the window closes; getFileStats and the
	 * two helper statements all run on it.
	 */
	Connection con;
	int      wbrojac        = 0;

	// sql i br, zaklj i sumiranje
	JLabel    poruka;
	String sql_where  =" ";
	/**
	 * Copied from args[0]..args[6] in the constructor; getFileStats parses poduzece, godina and
	 * trgovina as longs, so those three must hold digits, surrounding blanks allowed.
	 */
	String    w_poduzece  = "0";
	String    w_nivo      = "0";
	String    w_skladiste = "0";
	String    w_trgovina  = "0";
	String    w_godina    = "0";
	String    w_status    = "0";
	String    w_operater  = "";
	
	/**
	 * Read-only display of d_sumovr, formatted with the same two-decimal pattern as the debt
	 * column.
	 */
	JFormattedTextField w_sumovr;
	/**
	 * Running total of the Dugovanje column over the ticked rows; oznaci_part adjusts it per
	 * click, while oznaci_sve and pomrefresh recompute or reset it.
	 */
	double d_sumovr = 0.;
	/**
	 * Set by the "Obrada" handler to the number of ticked rows; the "inserted" event quotes it in
	 * the status message.
	 */
	int brpart = 0;
    /**
     * Account numbers chosen from w_trgovina in the constructor. The "Obrada" handler leaves zeros
     * out of its list, but getFileStats writes all four, zeros included, into the query's IN list.
     */
    long uv_konto           = 0;
    long uv_konto1          = 0;
    long uv_konto2          = 0;
    long uv_konto3          = 0;
    /**
     * Query filters read by getFileStats and printed by PageHead; the constructor resets them to
     * partners 0..999999, today, amounts 1000..1000000000 and count ">= 1".
     */
    long uv_sifpartod       = 0;
    long uv_sifpartdo       = 0;
    java.util.Date uv_datumdo;
    double  uv_iznos        = 0;
    double  uv_doiznos      = 1000000000;
    /**
     * Comparison operator for the invoice count; it is spliced into the SQL text only after
     * operatorBrrac accepts it.
     */
    String  uv_uvjetBrrac   = new String(">=");
    long uv_brojracuna      = 1;
    
    /**
     * When true, getFileStats drops partners that fail the matching tobjekt check
     * (provjeri_da_li_je_vikendas or provjeri_da_li_ima_samo_krevete).
     */
    boolean uv_vikendas     = false;
    boolean uv_kreveti      = false;
    
	/**
	 * Self-reference that the anonymous listeners use, and that is passed to Sk01p02_1.main and
	 * pomrefresh.
	 */
	Sk01p02 tf;
	
	private JProgressBar   progressBar;
	private ProgressBean 	progressBean;
	
	/**
	 * Set true by the "records" event and false by "inserted" or "greska"; while it is true,
	 * "Izlaz" cancels the job instead of closing the window.
	 */
	boolean working = false;
	
	/**
	 * Kept as a field because the "Obrada" handler disables it and propertyChange re-enables it on
	 * "greska".
	 */
	final JButton JB_obrada     = new JButton("Obrada");
	/**
	 * The table, column names, model and both helper statements are static, so every instance of
	 * this frame shares them; the static pomrefresh and the helpers rely on that.
	 */
	static JTable              jt;
	static Vector            vnames;
	static DefaultTableModel _model  = new DefaultTableModel();
	/**
	 * Prepared by getFileStats with parameter 1 (poduzece) already bound; the helper methods bind
	 * parameter 2 (partner code) for each row.
	 */
	static PreparedStatement stmt_sez = null;
	static PreparedStatement stmt_kre = null;

	/**
	 * args must hold at least seven entries, read by index 0..6. The order inside matters:
	 * settings first, then the connection, then the query that fills the table.
	 */
	public Sk01p02(ProgressBean progress, String[] args) {
		
		super.setTitle("Odabir kupaca za ovrhe");
		
		tf = this;
		
		progressBean = progress;
		
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		
		// Registered before any job can start, so the first "records" event is not missed.
		progressBean.addPropertyChangeListener(this);

		// iz inic data
    	try {
        	// A loading failure is only printed; the reads below then fall back to their defaults
        	// wherever the options return them.
        	IniXml.IniXml();
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	}
		
    	helpDirectory    = IniXml.opcije.get("helpDirectory"    , "N/A");
    	databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    	
    	pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
        acrobatpath  = (IniXml.opcije.get("acrobatpath" , "N/A"));
        
		dbDriver     = IniXml.opcije.get("dbDriver"  , "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl"     , "N/A");
		dbUser       = IniXml.opcije.get("dbUser"    , "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		
		// Fallback name, used only if the temporary file below cannot be created; pdfDirectory has
		// to name an existing directory for createTempFile to succeed.
		sNameOfPdf   = (pdfDirectory + naziv_liste + ".pdf");
		File pdffile3  = new File( pdfDirectory);
		File pdffile1  = new File( naziv_liste ) ;
		
		try {
			// A new uniquely named, empty file is created each time the window opens.
			pdffile1      = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf    = pdffile1.getCanonicalPath() ;
		} catch (Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile     = IniXml.opcije.get("logoFile"  , "N/A");
		logoX        = IniXml.opcije.get("logoX"     , "N/A")            ;
        logoY        = IniXml.opcije.get("logoY"     , "N/A")            ;
        logoposX     = IniXml.opcije.get("logoposX"  , "N/A")            ;
        logoposY     = IniXml.opcije.get("logoposY"  , "N/A")            ;
        logoposXr    = IniXml.opcije.get("logoposXr" , "N/A")            ;
        logoposYr    = IniXml.opcije.get("logoposYr" , "N/A")            ;
        logoOfset    = IniXml.opcije.get("logoOfset" , "N/A")            ;
        fontpath     = IniXml.opcije.get("fontpath"  , "N/A")            ;
        dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy")    ;
        
        // logoOfset must be numeric in the settings; the "N/A" default makes parseFloat throw a
        // NumberFormatException, and construction stops here.
        F_logoOfset  = Float.parseFloat (logoOfset);

		// obavezan dio
		try {
			// konekcija - samo jednom !!!
			String databaseDriverName = dbDriver;
			// Loads the configured driver class so DriverManager can find it. If connecting fails,
			// con stays null, an error dialog is shown, and the getFileStats call below catches
			// the failure and returns null.
			Class.forName(databaseDriverName).newInstance()                                  ;
			con=DriverManager.getConnection (dbUrl, dbUser, dbPassword)                      ;
		} catch (Exception sqle ) {
			sqle.printStackTrace()                                                           ;
			System.out.println(sqle.getMessage())                                            ;
			Fun.ErrDialog(null, "Nije moguce spojiti se na bazu podataka: " + sqle.getMessage());
		}

		// pri zatvaranju prozora zatvara se konekcija i prekida obrada u pozadini
		addWindowListener (
		new WindowAdapter() {
			// close runs first inside the same try, so an exception from close skips the cancel
			// call.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					progressBean.cancel();
				} catch (Exception sqle ) {
					sqle.printStackTrace()                                                           ;
					System.out.println(sqle.getMessage())                                            ;
				}
			}
		}
		)                                                                                    ;

		//pomocne varijable
        uv_sifpartod = 0;
        // Default filter values; the same defaults are described in the comment on the uv_ fields.
        uv_sifpartdo = 999999;
        uv_datumdo   = new java.util.Date();
        uv_iznos     = 1000;
        uv_doiznos   = 1000000000;
        
        // compareTo == 0 is plain string equality here. For example, "1" selects 120000, 120010
        // and 120020, while "2".."4" set two accounts each; any other value leaves all four at
        // zero, and "Obrada" then refuses with "at least one account".
        if (w_trgovina.compareTo("1") == 0) { 
         uv_konto      = 120000;
         uv_konto1     = 120010;
         uv_konto2     = 120020;
        }
        if (w_trgovina.compareTo("2") == 0) { 
         uv_konto      = 120200;
         uv_konto1     = 120210;
        }
        if (w_trgovina.compareTo("3") == 0) { 
         uv_konto      = 120700;
         uv_konto1     = 120710;
        }
        if (w_trgovina.compareTo("4") == 0) { 
         uv_konto      = 120500;
         uv_konto1     = 120510;
        }        	
        
        tf = this;
		// Runs the query before the table exists; each row is a five-element Vector whose order
		// matches vnames.
		Vector stats = getFileStats(this);                                          // 1.  postavke
		vnames=new Vector();
		vnames.add("Oznaka")                                      ;
		vnames.add("Partner")                                     ;
		vnames.add("Naziv partnera")                              ;
		vnames.add("Dugovanje");
		vnames.add("Br. Računa");
		
		// da se moze mijenjati samo 0-ti stupac
		jt = new JTable(stats, vnames) {
		    // Only the view column at position 0, the tick box, is editable; every other cell is
		    // read-only.
		    public boolean isCellEditable(int rowIndex, int mColIndex) {
		    	if (mColIndex > 0) return false;
		        return true;            
		    }
		};
		
		// Turning auto-resize off keeps the preferred widths below, and the scroll pane scrolls
		// horizontally instead.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);                            // 3a.visina zaglavlja
		jt.getTableHeader().setFont(pomfont);

		// The widths add up to 770 pixels, which fits inside the 800-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70 );                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(1).setPreferredWidth(80 );                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(2).setPreferredWidth(390);                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);                     // 3b.sirine stupaca

		// One header renderer instance is shared by all five columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT)                  ;
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER)                ;
		DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT)                    ;

		// Two decimals with digit grouping, using the default locale's separators; for example
		// 1234567.5 becomes 1,234,567.50 in an English locale.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00")                     ;

		TableColumn namecol0    = jt.getColumnModel().getColumn(0)                   ;
		// Draws the Boolean in column 0 as a check box; the editor set below handles clicks.
		namecol0.setCellRenderer(new CheckCellRenderer());

		TableColumn namecol1    = jt.getColumnModel().getColumn(1)                   ;
		namecol1.setCellRenderer( renderer_right);

		TableColumn namecol2    = jt.getColumnModel().getColumn(2)                   ;
		namecol2.setCellRenderer( renderer_left);

		TableColumn namecol3    = jt.getColumnModel().getColumn(3)                   ;
		namecol3.setCellRenderer (new DecimalRenderer(kune));

		TableColumn namecol4    = jt.getColumnModel().getColumn(4)                   ;
		namecol4.setCellRenderer(renderer_right);

		// The custom editor also updates the ticked-sum on every click, which the default Boolean
		// editor would not do.
		namecol0.setCellEditor(new Cell_0_Editor());                                 // specijalno prilagodjeno za checkboksove
		
        // Mnemonics make each button reachable with Alt plus the given key.
        JB_obrada.setMnemonic( KeyEvent.VK_B);

        JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic( KeyEvent.VK_S);
        JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
        JB_dsve.setMnemonic( KeyEvent.VK_MINUS);
        JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
        JB_ssve.setMnemonic( KeyEvent.VK_PLUS);
        JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic( KeyEvent.VK_T);
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic( KeyEvent.VK_O);
        JButton JB_exit   = new JButton("Izlaz");
        JB_exit.setMnemonic( KeyEvent.VK_I);
        JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic( KeyEvent.VK_H);
        
        JB_obrada.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent event) {
           String[] par = {"","","","",""};
           String partneri = "(";
           String konta = "(";
           try {
        	   // provjeri konta i partnere i podesi parametre
        	   brpart = 0;
    		   // convertColumnIndexToView finds where model column 0 or 1 currently sits, so the
    		   // lookup still works after the user drags columns. The cast expects the Booleans
    		   // that getFileStats stores. For example, ticked partners 1001 and 1005 give
    		   // "(1001,1005)".
    		   for (int i = 0; i < jt.getRowCount(); i++) {
   			    		if ((Boolean)jt.getValueAt(i, jt.convertColumnIndexToView(0))) {
   			    	    	if (brpart!=0) {
   			    	    		partneri += ",";
   			    	    	} ;
   			    	    	partneri += ( (jt.getValueAt(i, jt.convertColumnIndexToView(1))).toString()).trim();
   			    	        brpart++;
   			    		} ;
    		   } ;
   			    // With nothing ticked, the BMException goes to the catch below, which shows its
   			    // message and leaves the button enabled.
   			    if (brpart == 0) {
	                   throw new BMException(Fun.Convert("Nije ozna~en nijedan kupac!"));
   			    } else {
   			    	partneri += ")";
   			    } ;
   			    
		        // A length above 1 means something already follows "(", so a comma is needed; zero
		        // accounts are skipped. For example, trgovina "2" gives "(120200,120210)".
		        if (uv_konto != 0) { if (konta.length()>1) { konta += ","; };
		                             konta += uv_konto;
		        } ;
		        
		        if (uv_konto1 != 0) {if (konta.length()>1) { konta += ","; };
		                             konta += uv_konto1;
		        } ;
		        
		        if (uv_konto2 != 0) { if (konta.length()>1) { konta += ","; };
		                             konta += uv_konto2;
		        } ;
		        
		        if (uv_konto3 != 0) {if (konta.length()>1) { konta += ","; };
		                             konta += uv_konto3;
		        } ;
   			    
   			    // Length 1 means only "(" was written, that is, all four accounts are zero.
   			    if (konta.length() == 1) {
	                   throw new BMException(Fun.Convert("Obavezan je barem 1 konto!"));
   			    } else {
		   	        konta += ")";
   			    };

	    	    poruka.setForeground(Color.green.darker());
	    	    poruka.setText(" ");
	    	    
			    // Readable summary of the filters, passed to the job as par[3]; it lists all four
			    // accounts, zeros included.
			    String uvjet = "Konto " + uv_konto + "," + uv_konto1 + "," + uv_konto2 + "," + uv_konto3
			                  + "  Partner " + uv_sifpartod + "-" + uv_sifpartdo + "  Iznos >= " + Fun.FormatDouble(uv_iznos, "###,###,##0.00") 
			                  + "  Iznos <= " + Fun.FormatDouble(uv_doiznos, "###,###,##0.00") + "  Datum <= " + Fun.FormatDate(uv_datumdo)
			                  + "  Brrac "         + uv_uvjetBrrac + " " + uv_brojracuna;
   					
	    	    par[0] = konta;
	    	    par[1] = partneri;
	    	    // Cut-off date as text in the configured format, dd/MM/yyyy unless the settings
	    	    // say otherwise.
	    	    par[2] = Fun.FormatDate(uv_datumdo, dateFormat);
	    	    par[3] = uvjet;
	    	    
				// The button stays disabled until a "greska" event or an exception in this
				// handler; the "inserted" event does not re-enable it.
				progressBar.setValue(0);
				JB_obrada.setEnabled(false);
	    	    // par[4] stays empty. main wrapped the bean with Spin.off, so this call returns to
	    	    // the event thread while the work runs elsewhere.
	    	    Sk01p02.this.progressBean.start(par);
			} catch (Exception e) {
					e.printStackTrace();
					Fun.ErrDialog(Sk01p02.this.tf, e.getMessage());
					JB_obrada.setEnabled(true);
			}	    	    
           }
        });
        
        
        	JButton aButton = JB_stampa;
        	aButton.addActionListener (
					new ActionListener() {
					public void actionPerformed (ActionEvent event) {
					    try {
						    Fun.MyPageEventsA4 events = null;
						    // A4 page with left, right, top and bottom margins of 26, 26, 25 and
						    // 25 points.
						    document = new Document(PageSize.A4, 26, 26, 25, 25);

							// The writer has to exist before open, and Report0 and PageHead use it
							// through the field.
							writer = PdfWriter.getInstance(document, new
								FileOutputStream(sNameOfPdf) );

						    // Page events come from Fun.MyPageEventsA4 and are registered before
						    // open so they also apply to the first page.
						    events =  new Fun.MyPageEventsA4();
					    	writer.setPageEvent(events  );

					    	document.addAuthor("Primjer d.o.o.");
					    	document.addCreator("Sk.java ver. 1.00");
					    	document.addSubject(Fun.Convert("[tampa odabranih kupaca"));

					    	// Content can only be added after open; close then finishes the file
					    	// before its path is passed to Fun.run.
					    	document.open();
							
					    	Report0();

							document.close();
							
							String[] ppp = new String[1];
							ppp[0]       = sNameOfPdf;
							Fun.run(ppp);
					        } catch (Exception e) {
						      // Any failure while building the PDF is only printed, so no dialog
						      // appears and Fun.run is not reached.
						      e.printStackTrace();
					        }
					}
		});        

        
        // "-Sve" unticks every row, and "+Sve" below ticks every row; both go through oznaci_sve,
        // which also recomputes the sum.
        JB_dsve.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                	oznaci_sve(false);
                } catch (Exception er) {
                    er.printStackTrace();
                    Fun.ErrDialog(null, er.getLocalizedMessage());
                }
            }
         });        

        JB_ssve.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                	oznaci_sve(true);
                } catch (Exception er) {
                    er.printStackTrace();
                    Fun.ErrDialog(null, er.getLocalizedMessage());
                }
            }
         });        

        JB_trazi.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent event) {
               // par[6] holds the program code checked by Autorizacija, unlike pomrefresh, where
               // index 6 is the operator.
               String[] par = {"","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Sk01p02_1";

               if (Autorizacija.Autorizacija(par)) {
                   try {
                      // Receives this frame as tf, so the search form can work on this window's
                      // fields.
                      Sk01p02_1.main(par, tf);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                   }
                   catch(Exception ep) {
                      ep.printStackTrace();
                   }
               } else {
                   Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
               }
           }
        });        
 
        JB_refres.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Reruns the query with the current filters and resets the ticks and the sum.
                pomrefresh(tf);
            }
         });        
 
        JB_exit.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           		// While a job runs, the first press only cancels it; the window closes on a press
           		// made after working has been cleared.
           		if (working)
           			progressBean.cancel();
        		else {
        			Sk01p02.this.setVisible(false)                                      ; // hide the Frame
        			Sk01p02.this.dispose()                                              ; // free the system resources

        		}
           }
        });        

        JB_help.addActionListener(
           new ActionListener() {
               public void actionPerformed(ActionEvent event) {
               String[] ppp    = new String[1];
               // The help file is the PDF named after w_prghelp inside helpDirectory.
               ppp[0]          = helpDirectory + "/" + w_prghelp + ".pdf";
               try {
                   Fun.run(ppp);
               }
               catch(Exception e) {
                   e.printStackTrace();
               }
               }
           });        

		progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        poruka = new JLabel(" ");
        // 0 is SwingConstants.CENTER.
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.green.darker());
        
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  //top,left,bottom,right

        // Uses the same format as the debt column, so the sum and the rows look alike.
        w_sumovr = new JFormattedTextField(kune);
        d_sumovr = 0.;
        w_sumovr.setValue(new Double(d_sumovr));
        w_sumovr.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_sumovr = new JLabel(Fun.Convert("Suma ozna~enih"));
        l_sumovr.setLabelFor(w_sumovr);
        w_sumovr.setEditable(false);
        w_sumovr.setPreferredSize(new Dimension(100,  16));

 		// poruka
 		JPanel p1 = new JPanel();
 		// Stacks the sum row above the status label.
 		p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));
 		// 1.dio
 		JPanel p2 = new JPanel();
 		p2.add(l_sumovr)                                         ;
 		p2.add(w_sumovr);
 		p1.add(p2);
 		p1.add(poruka);
 		
 		JPanel p = new JPanel();
        // JPanel's default layout is FlowLayout, which ignores the BorderLayout constraint, so the
        // buttons simply flow left to right in this order.
        p.add(JB_obrada,       BorderLayout.CENTER);
        p.add(JB_stampa,       BorderLayout.CENTER);
        p.add(JB_dsve,         BorderLayout.CENTER);
        p.add(JB_ssve,         BorderLayout.CENTER);
        p.add(JB_trazi,        BorderLayout.CENTER);
        p.add(JB_refres,       BorderLayout.CENTER);
        p.add(JB_exit,         BorderLayout.CENTER);
        p.add(JB_help,         BorderLayout.CENTER);
                
        Container contentPane = getContentPane();

		// The window stacks, from top to bottom: table, sum and message, progress bar, buttons.
		BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(pgBox);

		contentPane.add(jsp);
		contentPane.add(p1);
		contentPane.add(progressBar);
		contentPane.add(p);

		// 800 by 600 pixels, centred by Fun.center.
		setSize(800, 600);
		Fun.center(this);
		setVisible(true);

	} //Sk01p02

	/**
	 * Hand-written check-box cell editor, with listener handling modelled on AbstractCellEditor.
	 * It is an inner class because its click handler calls oznaci_part on the enclosing frame,
	 * which is why pomrefresh builds it with tf.new.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor {
	    
		// Copied from AbstractCellEditor
		protected EventListenerList listenerList = new EventListenerList();
	    /**
	     * A single ChangeEvent, with this editor as its source, is reused for every notification.
	     */
	    protected ChangeEvent changeEvent    = new ChangeEvent(this)          ;

		public Cell_0_Editor() {
			// On a click, the new state and the edited view row update the sum first.
			// fireEditingStopped then makes JTable read getCellEditorValue and store the Boolean
			// into the model.
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				    boolean st = isSelected();
				    
					int br = jt.getEditingRow();
					oznaci_part(br, st);
					
				    fireEditingStopped();
				};
			});
		};
		
		// Added for CellEditor interface
		public void addCellEditorListener(CellEditorListener listener) {
			// Listeners are stored under the CellEditorListener class key; JTable adds itself here
			// when editing starts.
			listenerList.add(CellEditorListener.class, listener);
		};
		
		public void removeCellEditorListener(CellEditorListener listener) {
			listenerList.remove(CellEditorListener.class, listener);
		};

		// Copied from AbstractCellEditor
		protected void fireEditingStopped() {
			// getListenerList returns pairs of class and listener; the loop steps by one, matches
			// the class entries and takes the listener that follows each of them.
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener)listeners[i + 1];
					listener.editingStopped(changeEvent);
				}
			}
		}
		
		// Copied from AbstractCellEditor
		protected void fireEditingCanceled() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener)listeners[i+1];
					listener.editingCanceled(changeEvent);
				}
			}
		}

		// popratiti sto je poziv
		public void cancelCellEditing(){
			// Tells the listeners that editing was cancelled, so JTable drops the edit without
			// reading a value.
			fireEditingCanceled();
		}
	
		// popratiti sto je poziv
		public boolean stopCellEditing() {
			// Always returns true, so JTable can always end editing and read the value.
			fireEditingStopped();
			return true;
		}
		
		// popratiti sto je poziv
		public boolean isCellEditable(EventObject event) {
			// Any event starts editing, including a single click.
			return true;
		};
		// popratiti sto je poziv
		public boolean shouldSelectCell(EventObject event) {
			return true;
		};
		
		public Object  getCellEditorValue() {
			// The Boolean that JTable writes into the model when editing stops.
			return new Boolean(isSelected());	
		} ;
	
		public Component getTableCellEditorComponent(
		   JTable jtbl, Object value, boolean iss, int row, int column) {
		   // value is either true, or false
			try{
				// value is expected to be a Boolean; otherwise the exception is printed and the
				// box keeps its previous state.
				setSelected( (((Boolean)value).booleanValue()));
			} catch (Exception e) {System.out.println(e.getMessage()); };
			return this;
		};
	
	}; //Cell_0_Editor
	
	/**
	 * Each setCellRenderer call in this file makes its own instance, which then paints every cell
	 * of column 0.
	 */
	static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
	    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
	
	    public CheckCellRenderer() {
	      super();
	
	      setOpaque(true);
	      setBorder(m_noFocusBorder);
	    }
	
	    public Component getTableCellRendererComponent(
	      JTable table, Object value,
	      boolean isSelected, boolean hasFocus, int row, int column) {
	      // A non-Boolean value leaves the check state from the last cell painted.
	      if ((value instanceof Boolean)) {
	        Boolean b = (Boolean)value;
	        setSelected(b.booleanValue());
	      }
	      // Selection colours apply only to a selected cell without focus; the focused cell keeps
	      // the table colours and gets the focus border below.
	      setBackground(isSelected && !hasFocus ?
	        table.getSelectionBackground() : table.getBackground());
	      setForeground(isSelected && !hasFocus ?
	        table.getSelectionForeground() : table.getForeground());
	      setFont(table.getFont());
	      setBorder(hasFocus ? UIManager.getBorder(
	        "Table.focusCellHighlightBorder") : m_noFocusBorder);
	      return this;
	    }
	}; //CheckCellRenderer

	
	/**
	 * Invoked when task's progress property changes.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		// Assert.isEDT checks that events arrive on the event thread, where the Swing calls below
		// have to run.
		Assert.isEDT();

		String evname = evt.getPropertyName();

		// "records" carries the total as a Long, narrowed to int for the bar maximum; it also
		// marks the job as running.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// The new value is a Vector of two Longs, the item count and the processing number; for 3
		// customers, 42 items and number 17, the label reports those figures and the bar jumps to
		// 42.
		if ("inserted".equals(evname)) {
			Vector dva= (Vector) evt.getNewValue();
			long stav = (Long) dva.get(0);
			long obr=(Long) dva.get(1);
			progressBar.setValue((int) stav);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert( "Obra|eno " + brpart + " kupaca (" + stav + " stavaka) pod brojem obrade " + obr));
			working = false;
		}

		// On an error the message is shown in red and the button becomes usable again.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			JB_obrada.setEnabled(true);
		}

	}
	
	/**
	 * Reads the filters and the connection from the frame passed in, and returns one Vector per
	 * partner, or null if anything throws.
	 */
	public static Vector getFileStats(Sk01p02 oovr) {
		try {
			
			// Per partner, oznaka 1 rows dated up to the cut-off add their iznos. An oznaka 2 row
			// subtracts its iznos only when an oznaka 1 row with the same keys and veza exists
			// dated up to the cut-off, and brojracuna counts those oznaka 1 rows. HAVING repeats
			// both sums to filter. For example, invoices of 800 and 700 and a linked payment of
			// 500 give 1000 and 2, which pass the defaults of 1000..1e9 and ">= 1".
			String sql=" select t1.sifpart, t2.nazpart1, t2.ulpart, t3.nazmje, " +
			        " sum(coalesce(         " +
			        "                      case when t1.oznaka=1 then         " + 
			        "                                      case when t1.datumd <= ? then t1.iznos  " +
					"              	                      else 0.0                                       " +
					"              	                      end                                               " +
			        "                      when t1.oznaka=2 then               " +
					"              	          (select -t1.iznos where exists( select 1 from tkupci t3 " +           
					"              	                        where t3.poduzece = t1.poduzece             " + 
					"              	                		and t3.godina   = t1.godina		              " + 
					"              	                		and t3.oj       = t1.oj		              " + 
					"              	                		and t3.konto    = t1.konto		              " + 
					"              	                		and t3.sifpart  = t1.sifpart              " + 
					"              	                		and t3.veza     = t1.veza		              " + 
					"              	                		and t3.oznaka   = 1			              " + 
					"              	                		and t3.os       = t1.os  			      " + 
					"					                    and t3.datumd   <= ? ) )        		   " +
					"              	       else 0.0                                    " +
					"              	end, 0.0)) as duguje,              " + 
					"              	sum(coalesce(         " +
					"              	  case when t1.oznaka=1 then 		  " +
					"              	      case when t1.datumd <= ? then 1 " +
					"              	         else 0                       " +
					"              	      end                             " +
					"              	   end, 0)) as brojracuna             " + 
					"              	from tkupci t1 left join tpartner t2 on " + 
					"              	         t2.poduzece  = t1.poduzece and       " +
					"              	       t2.sifpart   = t1.sifpart               " +
					"              	left join tmjesto t3 on               " + 
					"              	         t3.sifmje    = t2.sifmje          " +  
					"              	where       t1.poduzece = ?  and t1.godina   = ?  and t1.oj       = ? " +
					"              	                                                   and t1.konto    in (" + oovr.uv_konto + ", " + oovr.uv_konto1 + ", " + oovr.uv_konto2 + ", " + oovr.uv_konto3 + ") " + 
					"              	                                                   and t1.sifpart  >= ? " + 
					"              	                                                   and t1.sifpart  <= ? " +
					"                                                                  and t1.os       = 0  " +
					"              	group by t1.sifpart, t2.nazpart1, t2.ulpart, t3.nazmje" +
					"              	having sum(coalesce(              " + 
					"              	                  case when t1.oznaka=1 then    " + 
					"              	                        case when t1.datumd <= ? then t1.iznos " + 
					"              	                             else 0.0                            " + 
					"              	                        end                                      " +   
					"              	                        when t1.oznaka=2 then                   " +
					"              	          			   (select -t1.iznos where exists( select 1 from tkupci t3 " +
					"              	                                         where t3.poduzece = t1.poduzece  " +           
					"              	                          		and t3.godina   = t1.godina		  " + 
					"              	                          		and t3.oj       = t1.oj		      " + 
					"              	                          		and t3.konto    = t1.konto		  " + 
					"              	                          		and t3.sifpart  = t1.sifpart      " + 
					"              	                          		and t3.veza     = t1.veza		  " + 
					"              	                          		and t3.oznaka   = 1			      " + 
					"              	                          		and t3.os       = t1.os  		  " + 
					"												and t3.datumd   <= ?) )        		  " +
					"              	                     else 0.0                                    " +   
					"              	               end, 0.0)) between ? and ? " +   
					"              	  and       " +
					"                   sum(coalesce(       " +  
					"              	                   case when t1.oznaka=1 then       " +  
					"              	                        case when t1.datumd <= ? then 1 " +
					"              	                           else 0                       " +	
					"              	                        end       " +            
					"              	     end, 0))  " + operatorBrrac(oovr.uv_uvjetBrrac) + " ? " + 
					"              	order by t1.sifpart";
			
			// oj is taken from w_trgovina, the same value that chose the accounts.
			long poduzece = Long.parseLong(oovr.w_poduzece.trim());
			long godina   = Long.parseLong(oovr.w_godina.trim());
			long oj       = Long.parseLong(oovr.w_trgovina.trim());
			
			PreparedStatement stmt =  oovr.con.prepareStatement(sql);
			// The 14 placeholders are bound in text order: three cut-off dates, poduzece, godina,
			// oj, the partner range, two dates, the amount range, one date and the invoice count.
			// The accounts are written into the text, not bound.
			stmt.setDate(1, new java.sql.Date(oovr.uv_datumdo.getTime())                  );
			stmt.setDate(2, new java.sql.Date(oovr.uv_datumdo.getTime())                  );
			stmt.setDate(3, new java.sql.Date(oovr.uv_datumdo.getTime())                  );
			stmt.setLong(4, poduzece);
			stmt.setLong(5, godina);
			stmt.setLong(6, oj);
			stmt.setLong(7, (long) oovr.uv_sifpartod);
			stmt.setLong(8, (long) oovr.uv_sifpartdo);
			stmt.setDate(9, new java.sql.Date(oovr.uv_datumdo.getTime())                  );
			stmt.setDate(10, new java.sql.Date(oovr.uv_datumdo.getTime())                  );
			stmt.setDouble(11, oovr.uv_iznos);
			stmt.setDouble(12, oovr.uv_doiznos);
			stmt.setDate(13, new java.sql.Date(oovr.uv_datumdo.getTime()));
			stmt.setLong(14, oovr.uv_brojracuna);
			
			ResultSet rs = stmt.executeQuery();
			
			
			// The two helper queries are prepared again on every call, replacing the shared static
			// statements; both look only at oj 1.
			String sql_sez =" select max(sezobj) "
			   + "    from tobjekt "
			   + "        where poduzece =   ? "
			   + "   and  oj       = 1 "
			   + "   and  sifpart  = ? ";
			
			stmt_sez  = oovr.con.prepareStatement(sql_sez);
			stmt_sez.setLong(1, poduzece);
			
			String sql_kre =" select poduzece "
			   + "    from tobjekt "
			   + "         where poduzece   =   ? "
			   + "   and  oj         = 1 "
			   + "   and  sifpart    = ? "
			   + "   and  pop1       = 0 "
			   + "   and  pop2       = 0 "
			   + "   and  pop3       = 0 "
			   + "   and  pop4       = 0 "
			   + "   and  pop5       = 0 "
			   + "   and  brkreveta <> 0 ";
			
			stmt_kre  = oovr.con.prepareStatement(sql_kre);
			stmt_kre.setLong(1, poduzece);
			
			Vector results = new Vector();
			Vector red     = null;
			boolean testodlazak = true;

			while (rs.next()) {
				
				// A row is dropped when the weekend check is on and max(sezobj) is not 3, or when
				// the beds check is on and the partner has no tobjekt row with pop1..pop5 all zero
				// and brkreveta nonzero.
				if(
						(oovr.uv_vikendas == true && !provjeri_da_li_je_vikendas(Fun.myGetInt(rs, "sifpart"))) ||  
				        (oovr.uv_kreveti  == true && !provjeri_da_li_ima_samo_krevete(Fun.myGetInt(rs, "sifpart")))             
				
				) {
					testodlazak = false;
				} else {
					testodlazak = true;
				};
				
				
				if (testodlazak) {
					red = new Vector();
					// Element types matter: the Boolean, Long, Double and Long here are cast back
					// by the Obrada handler, the oznaci methods and Report0.
					red.add(new Boolean(false));
					red.add(new Long (rs.getLong(1)));
					
					String nazpart = (Fun.myGetString(rs,2)).trim();
					String ulpart  = (Fun.myGetString(rs,3)).trim();
					String mjepart = (Fun.myGetString(rs,4)).trim();
					// The name column joins the RFormat result for the partner name with the
					// street and the place, separated by commas.
					String naziv = RFormat.RFormat(nazpart, 1, 30) + ", " + ulpart + ", " + mjepart;
					red.add(naziv);
					// Result columns 5 and 6 are the duguje and brojracuna aggregates.
					red.add(new Double (rs.getDouble(5)));
					red.add(new Long (rs.getLong(6)));
					
					results.add(red);
					
				};
			} ;
			rs.close();
			stmt.close();
			return results; 
		}
		catch(Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Callers get null on any failure, including an operator rejected by operatorBrrac.
			return null;
		}
	};

	private static String operatorBrrac(String uvjet) {
		// Because the operator is written into the SQL text, only these seven trimmed forms pass;
		// for example " <= " becomes "<=". null or anything else throws an
		// IllegalArgumentException.
		String op = (uvjet == null) ? "" : uvjet.trim();
		if (op.equals("=") || op.equals("<") || op.equals(">") || op.equals("<=")
				|| op.equals(">=") || op.equals("<>") || op.equals("!=")) {
			return op;
		}
		throw new IllegalArgumentException("Neispravan uvjet: " + uvjet);
	}

	private static boolean provjeri_da_li_je_vikendas(int sifpart) {
	    ResultSet rs = null;
	    try {
	      // Parameter 1 was bound by getFileStats; only the partner code changes per call.
	      stmt_sez.setInt(2, sifpart);
	      rs = stmt_sez.executeQuery();
	      while (rs.next()) {
	    	int max = Fun.myGetInt(rs,1);
	        // true only when the partner's max(sezobj) equals 3; a query error is printed and
	        // gives false.
	        if (max == 3) return true;  
	      } ; 
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	      try {
	        rs.close();
	      } catch (Exception ignore) {
	      } ;
	    }
	    return false;
	} ;
	
	private static boolean provjeri_da_li_ima_samo_krevete(int sifpart) {
	    ResultSet rs = null;
	    try {
	      // Returns true as soon as the query returns any row, false when it returns none or
	      // throws.
	      stmt_kre.setInt(2, sifpart);
	      rs = stmt_kre.executeQuery();
	      while (rs.next()) {
	    	 return true;
	      } ; 
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	      try {
	        rs.close();
	      } catch (Exception ignore) {
	      } ;
	    }
	    return false;
	} ;

	// oznaci sve ili niste
	private boolean oznaci_sve(boolean statovr) {
		// Every row gets the same tick, and the sum is rebuilt from zero: after ticking all it
		// equals the whole Dugovanje column, after clearing it is 0. The method returns false if
		// any cast or access throws.
		try {
			d_sumovr = 0.;
			for (int i=0; i < jt.getRowCount(); i++) {
		         jt.setValueAt(new Boolean(statovr), i,  jt.convertColumnIndexToView(0));
		         if (statovr) {
		         	d_sumovr += (Double)(jt.getValueAt(i, jt.convertColumnIndexToView(3)));
		         };
			} ;
			w_sumovr.setValue(new Double(d_sumovr));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} ;
		return true;
	} ;

    // oznaci partnera
	private boolean oznaci_part(int br, boolean statovr) {
		// Adds or subtracts the row's debt; br is the editor's view row, which JTable's getValueAt
		// expects.
		try {
		     if (statovr) {
		    	 d_sumovr += (Double)(jt.getValueAt(br, jt.convertColumnIndexToView(3)));
		     } else {
		    	 d_sumovr -= (Double)(jt.getValueAt(br, jt.convertColumnIndexToView(3)));
		     };
		     // Clears floating-point residue; for example, ticking and unticking 0.1 and 0.2 can
		     // leave about 1e-17 instead of 0.
		     if (Math.abs(d_sumovr)<.001) {
		    	 d_sumovr = 0.;
		     };
		     w_sumovr.setValue(new Double(d_sumovr));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} ;
		return true;
	} ;
    
	public static void pomrefresh(Sk01p02 tf) {
		String[] par = {"","","","","","",""};
		par[0] = tf.w_poduzece;
		par[1] = tf.w_nivo;
		par[2] = tf.w_skladiste;
		par[3] = tf.w_trgovina;
		par[4] = tf.w_godina;
		par[5] = tf.w_status;
		par[6] = tf.w_operater;
		
		// setModel rebuilds the table's columns from the model, so the widths, renderers and
		// editor below must be applied again, the same as in the constructor.
		Vector pom = getFileStats(tf);
		_model.setDataVector(pom, vnames);
  		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);                            // 3a.visina zaglavlja
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(70 );                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(1).setPreferredWidth(80 );                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(2).setPreferredWidth(390);                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);                     // 3b.sirine stupaca
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);                     // 3b.sirine stupaca

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT)                  ;
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER)                ;
		DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT)                    ;

		DecimalFormat kune = new DecimalFormat("###,###,##0.00")                     ;

		TableColumn namecol0    = jt.getColumnModel().getColumn(0)                   ;
		namecol0.setCellRenderer(new CheckCellRenderer());

		TableColumn namecol1    = jt.getColumnModel().getColumn(1)                   ;
		namecol1.setCellRenderer( renderer_right);

		TableColumn namecol2    = jt.getColumnModel().getColumn(2)                   ;
		namecol2.setCellRenderer( renderer_left);

		TableColumn namecol3    = jt.getColumnModel().getColumn(3)                   ;
		namecol3.setCellRenderer (new DecimalRenderer(kune));

		TableColumn namecol4    = jt.getColumnModel().getColumn(4)                   ;
		namecol4.setCellRenderer(renderer_right);

		namecol0.setCellEditor(tf.new Cell_0_Editor());                                 // specijalno prilagodjeno za checkboksove
 
        // suma
		tf.d_sumovr = 0.;
        tf.w_sumovr.setValue(new Double(tf.d_sumovr));
	    tf.poruka.setForeground(Color.green.darker());
	    tf.poruka.setText(Fun.Convert(" "));
	}
	
	/**
	 * Loops over every table row, not only the ticked ones, adding up the totals; each row is its
	 * own one-row table, so fitsPage can test it before it is added.
	 */
	private void Report0() {
		long sifpart = 0;
		String nazpart        = "";
		double duguje = 0;
		double ukupno = 0;
		
		long brojracuna = 0;
		long ukracuna = 0;
		
		try {
			//koristi slovne fontove
			BaseFont wtimes=null;
			// The font comes from fontpath, uses the Cp1250 encoding and is embedded in the PDF.
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			com.lowagie.text.Font cour10     = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			PageHead();
			
			Cell cell = null;
			Table datatable = null;
			
			for (int i = 0; i < jt.getRowCount(); i++) {
	
				sifpart = ((Long)jt.getValueAt( i, jt.convertColumnIndexToView(1)) );
				nazpart = jt.getValueAt( i, jt.convertColumnIndexToView(2)).toString().trim();
				duguje  =((Double)jt.getValueAt( i, jt.convertColumnIndexToView(3)) );
				brojracuna = ((Long)jt.getValueAt( i, jt.convertColumnIndexToView(4)) );
				
			    ukupno += duguje;
			    ukracuna += brojracuna;
			    
				// write the rows
				datatable = getTable();
				// A negative offset pulls each one-row table up against the previous one.
				datatable.setOffset(-5);
				
				cell = new Cell(new Phrase(sifpart + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(nazpart, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(duguje), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(brojracuna + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// When the row would not fit, a new page is started and the headings are repeated
				// before the row is added.
				if (! writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				} //kraj vuce granice
				
				document.add(datatable);
			}; //za sve kupce
			
			// sad ispisi ukupno
			datatable = getTable();
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			
			cell = new Cell(new Phrase("UKUPNO:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(ukupno), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(  "" + ukracuna , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			if (! writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			} //kraj vuce granice
			
			document.add(datatable);
			
		} catch(Exception e) {e.printStackTrace();};
	}; //kraj report0
	
	private Table getTable() throws BadElementException, DocumentException {
		// Every body, heading and filter table uses these four columns, at 15/55/20/10 percent of
		// the full width, so they line up.
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {15,55,20,10};    /* per row */
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}; //getTable
	
	//samo naslov glave
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// One full-width column, shifted by the configured logo offset so the title clears the
		// logo.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = {100};    /* per row */
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}; //getTableNaslov

	/**
	 * Draws the logo, the title, the filter block and the column headings; it is called once
	 * before the rows and again after every page break in Report0.
	 */
	private void PageHead() {
		// Zaglavlje na svakoj stranici
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			com.lowagie.text.Font cour12               = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font cour10b              = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b        = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);
			
			PdfContentByte cb	 = writer.getDirectContent();
			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			
			
            // Fallbacks used when the logo settings do not parse. All four parses share one try,
            // so the first failure leaves the rest at their defaults; for example, a bad logoY
            // keeps height 50 and position 400,790.
            float logoWidth        = 100;
            float logoHeight       = 50;
            float logoPosX         = 400;
            float logoPosY         = 790;
            
        	
 			try {
				logoWidth        = Float.parseFloat (logoX);
				logoHeight       = Float.parseFloat ( logoY);
				logoPosX         = Float.parseFloat ( logoposX) ;
				logoPosY         = Float.parseFloat ( logoposY );
			} catch (Exception e) {
				e.printStackTrace();
			} ;

			// Scaled to fit inside the width and height, keeping its proportions, then drawn at an
			// absolute page position. If the image cannot be loaded, the rest of the heading is
			// skipped.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(  logoWidth  , logoHeight  );
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logoPosX  , logoPosY );
			
			
			///////////////////////
			// naslov
			///////////////////////

			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Odabir kupaca za ovrhe", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
            tablenaslov = getTable();
            
			cellnaslov = new Cell(new Phrase("Za konto", cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            // Only the first account, uv_konto, is printed here.
            cellnaslov = new Cell(new Phrase(uv_konto + "", cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("Od partnera", cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase(  "" + uv_sifpartod, cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);
            
			cellnaslov = new Cell(new Phrase("Do partnera", cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase(  "" + uv_sifpartdo, cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase("Do datuma", cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase(Fun.FormatDate(uv_datumdo), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);
            
            cellnaslov = new Cell(new Phrase(Fun.Convert("Iznos ve}i od"), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(fiznos.format(uv_iznos), cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(Fun.Convert("Broj računa " + uv_uvjetBrrac), cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            cellnaslov = new Cell(new Phrase(uv_brojracuna + "", cour12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(3);
            tablenaslov.addCell(cellnaslov);
			
            document.add(tablenaslov);

			
			////////////////////
			//naslovi      //
			//// prvo ovisno o obliku liste
			Table zagtable1 = getTable();
			// Column headings sit 14 points below the filter block, with a bottom rule.
			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Šifra partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ukupno dugovanje", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    
		    cellz = new Cell(new Phrase("Broj računa", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		    
			document.add(zagtable1);
			
		} catch(Exception e) {e.printStackTrace();};

	}; //pageHead
	
	//////////////////////////
	// main  
	//////////////////////////
	    public static void main (String[] args) {
	    	// Spin must have its default evaluator set before Spin.off is used; Spin.off wraps the
	    	// Sk01p02_2 bean so that calls on it run off the event thread.
	    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	    	Sk01p02 form = null;
	        try {
	        	ProgressBean progressBean = (ProgressBean) Spin.off(new Sk01p02_2(args));
	            // The same args feed both the bean and the frame; the constructor already made the
	            // frame visible.
	            form = new Sk01p02(progressBean, args);
	            form.setVisible(true);
	        }    
	        catch ( Exception e ) {
	        	e.printStackTrace();
	        	System.out.println("Error in main");
	        	Fun.ErrDialog(form, e.getMessage());
	        };
	    }; // main method

}; //class Sk01p02
