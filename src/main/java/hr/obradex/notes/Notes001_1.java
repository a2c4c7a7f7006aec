/*
 * Shows a Swing form for entering or editing one note row in table tnotes for the company code
 * passed in args[0]. A note has an author and a recipient operator, a date, a partner code, free
 * text and a normal or priority choice. The constructor reads settings through IniXml, opens the
 * JDBC connection con, lays out the widgets with XmFormLayout and attaches the button listeners.
 * The OK button turns autocommit off and calls ins_data. ins_data either updates the row named by
 * w_redbr through upd_data, or takes the next number from tbroj with citaj_broj_note and
 * update_broj_note and inserts a new row. A false result is rolled back. citaj_podatke loads a row
 * into the fields by its number, and ocisti_ekran resets the form for a new note.
 */
package hr.obradex.notes;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.data.data_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields hold the session codes, the open connection and the widgets. The listeners
 * and the data methods below all read and write these same fields, so they share one state per
 * window.
 */
public class Notes001_1 extends MyJFrame {
    /**
     * Base name of the help PDF opened by the help button, so the file looked for is
     * helpDirectory/Notes001.pdf.
     */
    String w_prghelp="Notes001";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";

	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	/**
	 * The one connection used by every query, by the transaction handling in the OK listener and
	 * by both close paths. It stays null when the connection attempt in the constructor fails.
	 */
	Connection con;
	Connection dbfcon;

   /**
    * Session codes copied in order from args[0] to args[6]. p_poduzece is parsed as an int in
    * every statement, so a non-numeric value makes each query end in its catch block.
    */
   String  p_poduzece="0";
   String  p_nivo="0";
   String  p_skladiste="0";
   String  p_trgovina="0";
   String  p_godina="0";
   String  p_status="0";
   String  p_operater="";
	
	String infilename=null;
	/**
	 * Next note number as read from tbroj by citaj_broj_note. The insert writes it as redbr and
	 * copies it into w_redbr afterwards, and ocisti_ekran sets it back to 0.
	 */
	public int insert_note=0;

	public Tauthor_Combo Cauthor;
	public Tauthor_Combo Cauthor1;
	public Tkomentari_Combo Ckomentar;
	public Tpartner_Combo Csifpart;
	/**
	 * Per-operator default template name read in the constructor; blank when no setting exists.
	 */
	String w_default_kom="";

	/**
	 * Author of the note, written to upisao. upd_data compares it with p_operater before any
	 * change is allowed.
	 */
	public JFormattedTextField w_oper;
	/**
	 * Recipient operator, written to kor_ime on insert and update.
	 */
	public JFormattedTextField w_oper1;
	/**
	 * Holds today's date formatted with dateFormat. The insert and update cut its text by fixed
	 * positions: day from characters 0-1, month from 3-4 and year from 6 on. That matches the
	 * default dd/MM/yyyy but not other orders.
	 */
	public JFormattedTextField w_sysdat;
	/**
	 * Name of the comment template passed to Mp50p01_komentar. It starts as NOTES unless the
	 * operator has a stored default.
	 */
	public JFormattedTextField w_koji_komentar;
	public final JDateChooser w_datum;
	/**
	 * Number of the note on screen. 0 means a new note, so OK inserts, while any positive value
	 * makes ins_data update that row. It is not focusable, so it is filled by code rather than
	 * typed.
	 */
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifpart;
	JLabel poruka;
	JLabel linija;
	/**
	 * This frame, used inside the anonymous listeners as the parent of error dialogs and passed on
	 * to Notes001_2.
	 */
	Notes001_1 tf;
	WindowEvent windowClosingEvent;

    static final Logger logger = Logger.getLogger("hr.obradex.notes.Notes001");
    public JTextArea w_opis;
    boolean working = false;
    int w_dalibroj=0;
	
	/**
	 * OK button. The error paths of several listeners call setEnabled(true) on it.
	 */
	public final  JButton wobrada=new ok_button();
	
	public 	ImageIcon  logo;
	public 	ImageIcon  logo1;
	
	private JLabel photographLabel = new JLabel();
	private JLabel photographLabel1 = new JLabel();
	private JRadioButton button1;
	private JRadioButton button2;

	/**
	 * Expects at least seven entries in args. A shorter array throws
	 * ArrayIndexOutOfBoundsException while the fields are being copied, and main shows that in an
	 * error dialog.
	 */
	public Notes001_1(String args[]) {
		super.setTitle("Notes");
		tf = this;
		Border raisedbevel, loweredbevel, compound;
		raisedbevel = BorderFactory.createRaisedBevelBorder();
		loweredbevel = BorderFactory.createLoweredBevelBorder();
		compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		tf.getRootPane().setBorder(compound);

        tf.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
        // Closing the window closes the shared connection. If it was never opened, the exception
        // from the null con is only printed.
        addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
                 try{ con.close();         } 
                catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());                   }
                }});

		p_poduzece     =   args[0];
		p_nivo         =   args[1];
		p_skladiste    =   args[2];
		p_trgovina     =   args[3];
		p_godina       =   args[4];
		p_status       =   args[5];
		p_operater     =   args[6];

		// Loads the settings into IniXml.opcije. A failure is logged and printed, and each get
		// below supplies its own default: "N/A" for most keys and dd/MM/yyyy for dateFormat.
		try {            IniXml.IniXml();        } catch (Exception ep) {logger.throwing("Gk13p01", "IniXml()", ep);     ep.printStackTrace();}
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =      IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =      IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
        dbUser        = IniXml.opcije.get("dbUser", "N/A");
        dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        try {
            String databaseDriverName = dbDriver; 
            // Loads the driver class named in the settings, then opens the connection. On failure
            // only an error dialog is shown and the form is still built, so later queries fail
            // inside their own catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }catch (java.sql.SQLException sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());Fun.ErrDialog(null,sqle.getMessage());  }
            catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());Fun.ErrDialog(null,sqle.getMessage());  }

        photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
        photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    	URL url =getClass().getResource("/hr/obradex/update/update.gif");
        ImageIcon pom_sljikica=null;
        // Builds the first logo from update.gif read as a file path relative to the working
        // directory.
        pom_sljikica=new ImageIcon("update.gif");
		if (pom_sljikica != null) {
            logo = pom_sljikica;
            photographLabel.setIcon(logo);
		} else {
	    	url =getClass().getResource("/hr/obradex/update/update.gif");
	        if (url != null) {
	            logo = new ImageIcon(url);
	            photographLabel.setIcon(logo);
	        } else { 
		          photographLabel.setText("Blue Merlin d.o.o."); }
		      }
        photographLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);
        photographLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        photographLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        photographLabel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The second logo comes from the classpath. When the resource is missing, the label shows
        // text instead of an icon.
        URL url1 = getClass().getResource("/hr/obradex/notes/bijeli.gif");
        if (url1 != null) {
            logo1 = new ImageIcon(url1);
            photographLabel1.setIcon(logo1);
        } else {      
            photographLabel1.setText("Blue Merlin d.o.o."); }	

        MaskFormatter mf_naziv;
        // A mask of twenty asterisks accepts any twenty characters. If the mask cannot be built,
        // the field gets a null formatter. The same formatter object serves both operator fields.
        try{    mf_naziv = new MaskFormatter("********************");        }catch(Exception ep){mf_naziv=null;}
		w_oper=new JFormattedTextField(mf_naziv);
		w_oper.setValue(new String(""));
		JLabel l_oper05 = new JLabel(Fun.Convert("Operater"));
		// The combo wraps w_oper with a width of 15 and the company code. The field gets
		// p_operater only after the combo is built.
		Cauthor = new Tauthor_Combo(w_oper,15,p_poduzece);
		w_oper.setValue(new String(p_operater));
		w_oper.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
		// Takes the first child of the author combo out of keyboard focus; the recipient combo
		// keeps its focus.
		Cauthor.getComponent(0).setFocusable(false);
		
		w_oper1=new JFormattedTextField(mf_naziv);
		w_oper1.setValue(new String(""));
		JLabel l_oper1 = new JLabel(Fun.Convert("Za"));
		Cauthor1 = new Tauthor_Combo(w_oper1,15,p_poduzece);
		w_oper1.setValue(new String(p_operater));
		w_oper1.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
		
		// The editor mask is the date format with every d, M and y replaced by #, so dd/MM/yyyy
		// becomes ##/##/####, with _ as the empty-place character.
		w_datum = new JDateChooser(dateFormat,  dateFormat.replaceAll("[dMy]", "#"),'_');
		w_datum.setDate(new Date());
		JLabel l_datum = new JLabel("Od datuma");
		l_datum.setLabelFor(w_datum);
		w_datum.setToolTipText("Od datuma");
		
		w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		 // The pattern #####0 shows whole numbers without grouping, so parseInt in the data
		 // methods can read the text back directly.
		 DecimalFormat f_sifra = new DecimalFormat("#####0");
		  w_sifpart=new JFormattedTextField(f_sifra);
		  w_sifpart.setValue(new Integer(0));
		  JLabel l_sifra = new JLabel(Fun.Convert("[ifra kupca"));
		  w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		  w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		  w_sifpart.setColumns(6);
		  Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		  
       Font numericFont = new Font("Helvetica", Font.BOLD, 20);

		DecimalFormat f_redbr = new DecimalFormat("#####0");
		w_redbr=new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(JTextField.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Redni broj unosa"));
		w_redbr.setColumns(5);
        w_redbr.setFont(numericFont);
        w_redbr.setFocusable(false);
        
        // Reads the per-operator setting from the Notes section under the key oper. followed by
        // the trimmed operator code, for example oper.X for code X. A non-blank result replaces
        // NOTES as the template name.
        w_default_kom=Fun.GetCheck(con,p_poduzece,"Notes","oper."+p_operater.trim());

		MaskFormatter f_naziv;
        // Thirty asterisks: the template name field accepts up to thirty characters of any kind.
        try{    f_naziv = new MaskFormatter("******************************");        }catch(Exception ep){f_naziv=null;}
		w_koji_komentar=new JFormattedTextField(f_naziv);
		w_koji_komentar.setValue(new String("NOTES"));
		if (  w_default_kom.trim().length() > 0)  w_koji_komentar.setValue(new String(w_default_kom.trim()));
		w_koji_komentar.setToolTipText(Fun.Convert("komentar"));
		w_koji_komentar.setColumns(20);
		Ckomentar = new Tkomentari_Combo(w_koji_komentar,15,p_poduzece);
		

		
		// button1 is the normal choice and button2 the priority one. Insert and update store 1 in
		// prioritet only when button2 is selected, and citaj_podatke selects button2 for any
		// positive prioritet.
		button1 =  Fun.sredi_dugmice("Normalno","resources/images/buttons/rb.gif",false);
		button2 =  Fun.sredi_dugmice("Prioritet","resources/images/buttons/rb.gif",false);

        // The group makes the two choices exclusive, and button1 starts selected.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        button1.setSelected(true);
        
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        linija=new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker());

        JPanel textControlsPane = new JPanel();
        w_opis= new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setAutoscrolls(true);
        w_opis.setText("");
        // When the description gains focus while blank, it is seeded with the partner field's text
        // plus two spaces. For example, partner 1234 gives "1234  ", so typing continues after the
        // code.
        w_opis.addFocusListener(new java.awt.event.FocusAdapter() {
             public void focusGained(FocusEvent e) {
                 if (w_opis.getText().trim().compareTo("") == 0) { Fun.MyDebug("aaaaaaa"); w_opis.setText(((JFormattedTextField)( Csifpart.getComponent(0))).getText()+"  ");}}});

        // Leaving the partner field sends focus straight to the description, which triggers the
        // seeding above.
        Csifpart.getComponent(0).addFocusListener(new java.awt.event.FocusAdapter() {
             public void focusLost(FocusEvent e) {
                 w_opis.requestFocus();}});
                
        JScrollPane opis_pane = new JScrollPane(w_opis);
        opis_pane.setBorder(compound);
        opis_pane.setBackground(new Color( 0xFF,0xFF,0xFF ));

        //create the buttons
        wobrada.setBorderPainted(false);    wobrada.setMnemonic(KeyEvent.VK_O);  wobrada.setToolTipText("Dodaj zapis");
        JButton whelp   = new help_button();     whelp.setBorderPainted(false);   whelp.setMnemonic(KeyEvent.VK_H);   whelp.setToolTipText("Pomoć");
        JButton wprikaz = new data_button();     wprikaz.setBorderPainted(false); wprikaz.setMnemonic(KeyEvent.VK_P);     wprikaz.setToolTipText("Prikaz arhiva");
        JButton wcancel = new izlaz_button();   wcancel.setBorderPainted(false); wcancel.setMnemonic(KeyEvent.VK_X);  wcancel.setToolTipText("Izlaz");
        JButton wcfg    = new tools_button();    wcfg.setBorderPainted(false);  wcfg.setToolTipText("Konfiguracija arhiviranja");
        JButton wdoc = new dodaj_button();    wdoc.setBorderPainted(false);  wdoc.setMnemonic(KeyEvent.VK_D);   wdoc.setToolTipText("Dodaj dokument");

        JButton wkomentar1 = new komentar_button();         wkomentar1.setBorderPainted(false); wkomentar1.setMnemonic(KeyEvent.VK_K);   wkomentar1.setToolTipText("Komentar forma - formatiran unos - Notes ");

        JButton JB_clear    = new cancel_button();    JB_clear.setBorderPainted(false);    JB_clear.setToolTipText("Očisti ekran");
        
		// Saves as one transaction. With autocommit off, reading the counter, bumping it and the
		// insert or update either all stay or are all rolled back.
		wobrada.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				String[] par={"","","","","","","","","","",""};
				try {
                    try {
                    con.setAutoCommit(false);
					 // ins_data reports its own errors by returning false, so a false result is
					 // turned into an exception to reach the rollback below.
					 if (ins_data()) ;
					 else throw new Exception (" Greska kod dodavanja  !!");
					 } catch (Exception sqle) {
                         try {
                         // Rolls back the counter bump and any write, restores autocommit and
                         // shows the failure text in a dialog. ins_data has already put the
                         // database message into poruka.
                         con.rollback(); con.setAutoCommit(true);System.out.println("rollback");
                         Fun.ErrDialog(null,sqle.getLocalizedMessage());
                         } catch (Exception sqlee) {}
					 }	
                    // Turning autocommit back on commits the open transaction under the JDBC
                    // rules. After a successful save, this is the step that makes the note and the
                    // new counter permanent.
                    try { // Reset the autocommit option back to true
                    con.setAutoCommit(true);
                    } catch (Exception sqle2) { }
                    
				}catch (Exception ex){ ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());wobrada.setEnabled(true);}
			}});

				wcancel.addActionListener( new ActionListener(){
					// Exit hides and disposes the frame and then closes the shared connection. Any
					// later use of con in this frame fails.
					public void actionPerformed(ActionEvent arg0) {setVisible(false);dispose();try{ con.close(); } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }}});

				whelp.addActionListener( new ActionListener(){
                    public void actionPerformed(ActionEvent A) {
                        // Passes the help PDF path to Fun.run as a one-entry array.
                        String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                        try{Fun.run(ppp);} catch(Exception e){ e.printStackTrace();}                      
					}});

					wcfg.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent arg0) {
                            // Passes the seven session codes in slots 0 to 6 of a 19-entry array,
                            // with Notes and notesa in slots 7 and 8, to Mp19p02.
                            String[] par={"","","","","","","","","","","","","","","","","","",""};
                            par[0]=p_poduzece;
                            par[1]=p_nivo;      
                            par[2]=p_skladiste; 
                            par[3]=p_trgovina;  
                            par[4]=p_godina;    
                            par[5]=p_status;    
                            par[6]=p_operater;  
                            try {
                                par[7]="Notes";
                                par[8]="notesa";
                                Mp19p02.main(par);
                                }catch (Exception ex){ ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());wobrada.setEnabled(true);}
						}});

						// Opens Notes001_2 with the session codes, ARHIVA and arhive in slots 7
						// and 8, and this frame as the second argument.
						wprikaz.addActionListener( new ActionListener(){
							public void actionPerformed(ActionEvent arg0) {
								String[] par={"","","","","","","","","","","","","","","","","","",""};
								par[0]=p_poduzece;
								par[1]=p_nivo;      
								par[2]=p_skladiste; 
								par[3]=p_trgovina;  
								par[4]=p_godina;    
								par[5]=p_status;    
								par[6]=p_operater;
								try {
                                    par[7]="ARHIVA";  
                                    par[8]="arhive";
                                   Notes001_2.main(par,tf);
                                    }catch (Exception ex){ ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());wobrada.setEnabled(true);}
							}});

							wdoc.addActionListener( new ActionListener(){
								public void actionPerformed(ActionEvent arg0) {
									String[] par={"","","","","","","","","","","","","","","","","","",""};
									par[0]=p_poduzece;
									par[1]=p_nivo;      
									par[2]=p_skladiste; 
									par[3]=p_trgovina;  
									par[4]=p_godina;    
									par[5]=p_status;    
									par[6]=p_operater;
									try {
										// Documents attach only to a saved note. While w_redbr is
										// 0, a red hint is shown instead. Otherwise Do02p01 gets
										// 120 in slot 7, the same sifdok used for note numbering
										// in tbroj, the note number in slot 8 and the company
										// again in slot 9.
										if (Integer.parseInt(w_redbr.getText().trim())>0) {
								    	 par[6]=p_operater;
                                         par[7]="120";
										 par[8]=w_redbr.getText().trim();
                                         par[9]=p_poduzece;
										 Do02p01.main(par);poruka.setForeground(Color.red);poruka.setText(Fun.Convert("pregledo dokumenttt "));
										} else {
										  poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Za početak unesi slog da bi dodao dokumentaciju na njega !!")); 
										}
										}catch (Exception ex){ ex.printStackTrace();Fun.ErrDialog(tf,ex.getMessage());wobrada.setEnabled(true);}
								}});
								

                                wkomentar1.addActionListener( new ActionListener(){
                                    public void actionPerformed(ActionEvent e) {
                                        String[] par={"","","","","","","","",""};
                                         par[0]=p_poduzece;         
                                         par[1]=p_nivo;      
                                         par[2]=p_skladiste; 
                                         par[3]=p_trgovina;  
                                         par[4]=p_godina;    
                                         par[5]=p_status;    
                                         par[6]="Vp04p01_komentar";

                                        try {
                                            // Slot 6 ends up holding p_operater. Slot 7 gets the
                                            // trimmed template name, or stays empty when the field
                                            // is blank.
                                            par[6]=p_operater;
                                            Fun.MyDebug("----->"+w_koji_komentar.getText().trim());
                                            par[7]="";
                                            if ( w_koji_komentar.getText().trim().length() > 0 ) par[7]=w_koji_komentar.getText().trim();
                                    
                                            // Hands over the description area itself together with
                                            // the codes.
                                            Mp50p01_komentar.main(par,w_opis);
                                            poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  "));
                                            
                                        } catch (Exception ep){
                                            ep.printStackTrace();
                                        }
                                    }});
		
								JB_clear.addActionListener(new ActionListener() {
                                    // Clear resets the form to a new note; the return value of
                                    // ocisti_ekran is ignored.
                                    public void actionPerformed(ActionEvent e) {  ocisti_ekran();
                                        }});
    	// Message bar holding poruka, where the data methods report success and errors.
    	JPanel por=new JPanel(); por.setLayout(new GridLayout()); por.add( poruka); por.setPreferredSize(new Dimension(590,20)); por.setBackground(new Color( 0xFF,0xFF,0xEA ));
    	// Each rule ties an edge or centre of a named component to the form or to another
    	// component with a pixel offset. The names must match the keys passed to add below. For
    	// example, opis_pane runs from form.left+20 to form.left+600, 580 pixels wide, and its
    	// bottom sits 6 pixels above Cauthor1.
    	String[] constraints = { 
    			"photographLabel.left=form.left-5",
    			"photographLabel.top=form.top-5",
    			
    			"photographLabel1.right=form.right-25",
    			"photographLabel1.top=form.top-5",
    			
    			"Cauthor.top=form.top+90",
    			"Cauthor.left=opis_pane.left+2",
    			
    			"w_datum.top=form.top+90",
    			"w_datum.left=Cauthor.right+20",
    			"w_datum.right=w_datum.left+100",
    			
    			"w_redbr.bottom=Cauthor.bottom",
    			"w_redbr.right=opis_pane.right",
    			
    			"Csifpart.top=Cauthor.bottom+7",
    			"Csifpart.left=opis_pane.left+2",
    			
    			"w_sifpart.top=Csifpart.top",
    			"w_sifpart.right=opis_pane.right",
    			"w_sifpart.left=w_redbr.left",

    			"opis_pane.top=w_sifpart.bottom+10",
    			"opis_pane.left=form.left+20",
    			"opis_pane.right=form.left+600",

    			"opis_pane.bottom=Cauthor1.top-6",

    			"wdoc.top=opis_pane.top",
    			"wdoc.left=opis_pane.right+20",

     			"wkomentar1.top=wdoc.bottom+20",
    			"wkomentar1.left=opis_pane.right+20",
     			
     			"Ckomentar.vcenter=wkomentar1.vcenter",
    			"Ckomentar.left=wkomentar1.right+20",
    			"Ckomentar.right=form.right-20",

    			"l_oper1.bottom=por.top-10",
    			"l_oper1.left=opis_pane.left+2",

    			"Cauthor1.bottom=l_oper1.bottom",
    			"Cauthor1.left=l_oper1.left+20",

    			"button1.bottom=l_oper1.bottom",
    			"button1.right=button2.left-20",

    			"button2.bottom=l_oper1.bottom",
    			"button2.right=opis_pane.right",


    			"por.bottom=wcancel.top-2",
    			"por.hcenter=form.hcenter",
    			
    			"wobrada.bottom=wcancel.bottom",
    			"wobrada.top=wcancel.top",
    			"wobrada.left=opis_pane.left",
    			
    			"wcancel.bottom=form.bottom-2",
    			"wcancel.left=wobrada.right+10",
    			
    			"JB_clear.bottom=wcancel.bottom",
    			"JB_clear.top=wcancel.top",
    			"JB_clear.left=wcancel.right+10",

    			"whelp.bottom=wcancel.bottom",
    			"whelp.top=wcancel.top",
    			"whelp.left=JB_clear.right+10",

     			"wprikaz.bottom=wcancel.bottom",
    			"wprikaz.top=wcancel.top",
    			"wprikaz.left=whelp.right+10",
    			
    			"wcfg.bottom=wcancel.bottom",
    			"wcfg.top=wcancel.top",
    			"wcfg.left=wprikaz.right+10"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color( 0xFF,0xFF,0xEA ));
		textControlsPane.setPreferredSize(new Dimension(590,400));
		// The first argument of add is the name that the layout rules above refer to.
		textControlsPane.add("photographLabel",photographLabel);
		textControlsPane.add("photographLabel1",photographLabel1);
	
		textControlsPane.add("opis_pane"  , opis_pane  );
		
		textControlsPane.add("wdoc"  ,wdoc );
		textControlsPane.add("Ckomentar"  ,Ckomentar);
		textControlsPane.add("wkomentar1"  ,wkomentar1);

		textControlsPane.add("Cauthor"  ,Cauthor);
		textControlsPane.add("w_datum"  ,w_datum);

		textControlsPane.add("w_redbr"  ,w_redbr);
        
		textControlsPane.add("l_oper1"  ,l_oper1);
		textControlsPane.add("Cauthor1"  ,Cauthor1);
		textControlsPane.add("w_sifpart"  ,w_sifpart);
		textControlsPane.add("Csifpart"  ,Csifpart);
		
		textControlsPane.add("button1"  ,button1);
		textControlsPane.add("button2"  ,button2);
		
		textControlsPane.add("por" ,  por);
		textControlsPane.add("wcancel" ,wcancel);
		
		textControlsPane.add("JB_clear" ,JB_clear);
		
		textControlsPane.add("wobrada"  ,wobrada );
		textControlsPane.add("whelp"  ,whelp );
		textControlsPane.add("wprikaz"  ,wprikaz);
		textControlsPane.add("wcfg"  ,wcfg);

		setContentPane(textControlsPane);		
		setSize(900,700);
		Fun.center(this);

        // Puts the cursor in the partner field, where entry of a new note begins.
        Csifpart.requestFocus();
		
	}



	/**
	 * Returns the form to the new-note state. w_redbr and insert_note go back to 0 so the next OK
	 * inserts, both operators go back to p_operater and the date to today. w_koji_komentar and
	 * w_sysdat keep their values.
	 */
	private boolean ocisti_ekran() {
    	 w_oper.setValue(new String(p_operater));
		 w_oper1.setValue(new String(p_operater));
		 w_datum.setDate(new Date());
		 w_redbr.setValue(new Integer(0));
		 w_opis.setText(new String(""));
		 w_sifpart.setValue(new Integer(0));   
		 insert_note=0;
		 button1.setSelected(true);
		 button2.setSelected(false);
         Csifpart.requestFocus();
		 return true;
	}

	/**
	 * A positive w_redbr means update. Otherwise it reads the counter, stores the counter plus one
	 * and inserts with the number it read: a counter of 41 gives redbr 41 and leaves 42 in tbroj.
	 * Each failure returns false with the message in poruka, and the caller's transaction decides
	 * whether anything stays.
	 */
	private boolean ins_data() {
      try {
          
	    // An empty or non-numeric w_redbr makes parseInt throw, which ends in the catch below and
	    // returns false.
	    if (Integer.parseInt(w_redbr.getText().trim())>0) {
            return ( upd_data() );
        }
          
          if (citaj_broj_note()) {
          }   else {return ( false);}

          if (update_broj_note()) {
          }   else {return ( false);}
    
          // The ten placeholders follow the column list in order: company, recipient, number,
          // date, text, priority, status, author, system date, partner.
          PreparedStatement stmt=con.prepareStatement("insert into tnotes (  poduzece ,  kor_ime  ,  redbr    ,  datum    ,  opis     ,  prioritet,  status   ,  upisao   ,  sysdate  ,  sifpart    ) values ( ?,?,?,?,?,?,?,?,?,? )");
          stmt.setInt     (1  ,  Integer.parseInt(p_poduzece));
          stmt.setString  (2  ,  w_oper1.getText().trim()); 
          stmt.setInt     (3  ,  insert_note); 
          try {
          // Builds the yyyy-MM-dd text that java.sql.Date.valueOf needs. It formats the chosen
          // date as dd-MM-yyyy, cuts out the day at 0-2, the month at 3-5 and the year from 6, and
          // rejoins them year first. A failure is only printed.
          String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");
          String dday= ddd.substring(0, 2); String dmonth   =ddd.substring(3, 5);String dyear = ddd.substring(6);
          String novi_datum = dyear+"-"+dmonth+"-"+dday;
          stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); 
          } catch (Exception sqlf){System.out.println(sqlf);}
          stmt.setString  (5  ,  w_opis.getText().trim());
          if (button2.isSelected())    {stmt.setInt     (6  ,  1);}     else    {stmt.setInt (6  ,  0);}
          // status is written as 0 on every insert, and upd_data writes 0 as well.
          stmt.setInt     (7  ,  0);
          stmt.setString  (8  ,  w_oper.getText().trim());
          try {
          // Same reordering for the system date, but from the displayed text of w_sysdat, so it
          // relies on that text being day, month, year at fixed positions.
          String ddd = w_sysdat.getText(); String dday= ddd.substring(0, 2); String dmonth   =ddd.substring(3, 5);String dyear = ddd.substring(6);
          String novi_datum = dyear+"-"+dmonth+"-"+dday;
          stmt.setDate (9  , java.sql.Date.valueOf(novi_datum)); 
          } catch (Exception sqlf){System.out.println(sqlf);}
          stmt.setInt     (10 , Integer.parseInt(w_sifpart.getText().trim()));
          stmt.executeUpdate();
          stmt.close();
          // Shows the new number so that a second OK on this screen updates this row instead of
          // inserting another.
          w_redbr.setValue(insert_note);
          poruka.setText("Podaci dodani !");
          return (true);
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(sqle.getMessage())); return(false); }

  }

  /**
   * Only the logged-in operator may change a note. When the trimmed author in w_oper differs from
   * p_operater, a red message is shown and false is returned, which the OK listener rolls back.
   * Otherwise every column except poduzece and redbr is rewritten from the fields for the row
   * keyed by company and w_redbr.
   */
  private boolean upd_data() {
  
    try {
    if (w_oper.getText().trim().compareTo(p_operater.trim()) != 0) {   
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("NE MOŽEŠ DIRATI TUĐE ZAPISKE !! "));
                return (false); }
    
    PreparedStatement stmt=con.prepareStatement("update tnotes set "+
                                                " kor_ime =? "+
                                                ", datum   =? "+
                                                ", opis    =? "+
                                                ", prioritet=?"+
                                                ", status  =? "+
                                                ", upisao  =? "+
                                                ", sysdate =? "+
                                                ", sifpart =?   "+
                                                " where poduzece = ? and  redbr    = ?");
      stmt.setString  (1  ,  w_oper1.getText().trim()); 
      try{
      String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");
      String dday= ddd.substring(0, 2); String dmonth   =ddd.substring(3, 5);String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      // Date parameter built by the same dd-MM-yyyy to yyyy-MM-dd reordering as in ins_data.
      stmt.setDate(2, java.sql.Date.valueOf(novi_datum)); 
      } catch (Exception sqlf){System.out.println(sqlf);}             
      stmt.setString  (3  ,  w_opis.getText().trim());
      if (button2.isSelected())    {stmt.setInt     (4  ,  1);}     else    {stmt.setInt (4  ,  0);}
      stmt.setInt     (5  ,  0);
      stmt.setString  (6  ,  w_oper.getText().trim());
      try{String ddd = w_sysdat.getText(); String dday= ddd.substring(0, 2); String dmonth   =ddd.substring(3, 5);String dyear = ddd.substring(6);
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      stmt.setDate (7  , java.sql.Date.valueOf(novi_datum)); 
      } catch (Exception sqlf){System.out.println(sqlf);}
      stmt.setInt     (8  , Integer.parseInt(w_sifpart.getText().trim()));
      stmt.setInt     (9  , Integer.parseInt(p_poduzece));
      // The key comes from w_redbr, so the row changed is the one last loaded by citaj_podatke or
      // created by ins_data.
      stmt.setInt     (10 , Integer.parseInt(w_redbr.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
      poruka.setText("Podaci promjenjeni !");

      return (true);
    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(sqle.getMessage())); return(false);}

}

/**
 * Reads this company's counter row in tbroj, with godina 0 and sifdok 120, into insert_note.
 * Without that row it shows a red message and returns false, so no note can be inserted until the
 * row exists.
 */
private boolean citaj_broj_note() {

    try {
        String sql = "select broj "+
                     "         from tbroj "+
                     "       where poduzece  = ?"+
                     "   and godina    = 0 "+
                     "   and sifdok    =  120 ";

        PreparedStatement stmt_read=con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        Fun.MyDebug("----->"+sql);
        
        if ( rs.next() ) {
            // Only the first row is used if the query returns several.
            insert_note=Fun.myGetInt(rs,"broj");
            rs.close(); stmt_read.close(); return(true); }

        poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 120 misteriozno nestao :)) ")); 
        rs.close();stmt_read.close(); return(false);

    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(sqle.getMessage())); return(false);}

}
/**
 * Stores insert_note+1 as the next free number. It relies on citaj_broj_note having just filled
 * insert_note within the same transaction as the insert, so a rollback also restores the counter.
 */
private boolean update_broj_note() {

    try {
        PreparedStatement stmt=con.prepareStatement("update tbroj "+
                                                    "         set broj = ? "+
                                                    "     where poduzece  = ?"+
                                                    "   and godina    = 0"+
                                                    "   and sifdok    = 120 ");

        stmt.setInt(1,insert_note+1); 
        stmt.setInt(2,Integer.parseInt(p_poduzece));
        stmt.executeUpdate();
        return (true);
     } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(sqle.getMessage())); return (false);}

}

/**
 * Loads the note whose number is already in w_redbr, so a caller sets w_redbr first. upisao goes
 * to w_oper and kor_ime to w_oper1, and a positive prioritet selects button2. Returns false with a
 * red message when no row matches.
 */
public boolean citaj_podatke(){
  
      try {
        
       String sql =  "select     poduzece "+
            ",  kor_ime  "+
            ",  redbr    "+
            ",  datum    "+
            ",  opis     "+
            ",  prioritet"+
            ",  status   "+
            ",  upisao   "+
            ",  sysdate  "+
            ",  sifpart   "+
            "   from tnotes where " + 
            "               poduzece =  ?"+ 
            " and   redbr    =  ?";
      
      PreparedStatement stmt_read=con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() ) {
      w_oper.setValue(Fun.myGetString(rs,"upisao"));
      w_oper1.setValue(Fun.myGetString(rs,"kor_ime"));
      try {
          // Reads the date column's text as yyyy-MM-dd: characters 0-3 give the year, 5-6 the
          // month and 8 on the day. Calendar months count from 0, hence the minus one. The time of
          // day stays at the current time, and any failure leaves w_datum unchanged.
          String ddd = rs.getString("datum");
          String dyear = ddd.substring(0,4); String dmonth   =ddd.substring(5, 7);String dday= ddd.substring(8);String novi_datum = dday+"."+dmonth+"."+dyear;

          GregorianCalendar dod = new GregorianCalendar();
          java.util.Date odset=new java.util.Date();
          
          dod.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dday));
          dod.set(Calendar.MONTH,Integer.parseInt(dmonth)-1);
          dod.set(Calendar.YEAR,Integer.parseInt(dyear));
          
          odset.setTime(dod.getTimeInMillis());
      
          w_datum.setDate(odset);
          } catch (Exception ep) {}

      w_oper1.setValue(Fun.myGetString(rs,"kor_ime"));
      w_opis.setText(Fun.myGetString(rs,"opis"));
      w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));
      if (Fun.myGetInt(rs,"prioritet")>0) {
          button1.setSelected(false);
          button2.setSelected(true);
      } else {
          button1.setSelected(true);
          button2.setSelected(false);
      }
     
      rs.close();
      stmt_read.close();
      return (true);
      }
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Redni broj "+w_redbr.getText().trim()+" misteriozno nestao :)) "));
              
    rs.close();
    stmt_read.close();
    return (false);
    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(sqle.getMessage())); return(false); }
}

/**
 * Builds the frame from the command-line codes and shows it. Any exception during construction,
 * such as too few args, goes to an error dialog.
 */
public static void main(String args[]) {
    Notes001_1 ppf=null;        
    try{
        ppf=new Notes001_1(args);
        ppf.setVisible(true);

        // Focus is requested again once the frame is visible, since the request in the constructor
        // runs before the window is on screen.
        ppf.Csifpart.requestFocus();
        }catch (Exception ex){ ex.printStackTrace();Fun.ErrDialog(null,ex.getMessage());}
        
    }
}
