/*
 * Shows a Swing entry form that adds one row to the tvrsat_ug table for the company code passed in
 * args. The constructor loads settings through IniXml, opens its own JDBC connection, builds the
 * fields and lays them out with XmFormLayout string constraints. Pressing OK runs ctrl_flds first
 * and then, only if every check passes, ins_data inside a manual transaction. ins_data rejects a
 * code that already exists for the company. Closing the window closes the connection and asks the
 * parent screen to refresh.
 */
package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbenefs_Combo;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tpridop_Combo;
import hr.obradex.util.Tstjepri_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ug02p03_1 extends MyJFrame 
{
	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp              ="Ug02p03_1";

	/**
	 * Settings filled in the constructor from IniXml.opcije, each falling back to "N/A" when the
	 * key is absent.
	 */
	public String helpDirectory		 	 = "";
	public String databaseDirectory      = "";
	public String sNameOfPdf             = "";
	public String acrobatpath	         = "";
	public String pdfDirectory	         = "";
	public String dbDriver               = "";
	public String dbUrl                  = "";
	public String dbUser                 = "";
	public String dbPassword             = "";

	/**
	 * Connection owned by this frame alone: opened in the constructor, switched to manual commit
	 * around each insert, and closed by the window-closing listener.
	 */
	public Connection con;

	/**
	 * Start-up parameters taken from args by position; of these, only p_poduzece is read again, as
	 * the company key in the duplicate check and the insert.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String p_sifra    = "";

	/**
	 * Status line under the form; ins_data sets it green before its check and red for a duplicate
	 * code, while ctrl_flds messages keep whichever colour was set last.
	 */
	JLabel poruka;

	/**
	 * Screen that opened this form; its pomrefresh is called when this window closes so it can
	 * reload.
	 */
	Ug02p03    parent = null;
	/**
	 * Self reference so the anonymous listeners can hide and close this frame.
	 */
	Ug02p03_1  frame  = null;

	String werrmsg = "";

	/**
	 * Input fields; their values are read back as text in ctrl_flds and ins_data, not through
	 * getValue.
	 */
	JFormattedTextField w_sifvrsat  = null;
	JFormattedTextField w_nazsat    = null;
	JFormattedTextField w_virtip    = null;
	JFormattedTextField w_osob      = null;
	JFormattedTextField w_idd       = null;
	JFormattedTextField w_sifst     = null;
	JFormattedTextField w_sifpri    = null;
	JFormattedTextField w_benefs    = null;
	JFormattedTextField w_nacinisp  = null;

	/**
	 * Yes/no flags; ins_data stores each as 1 when checked and 2 when not.
	 */
	JCheckBox b_vrstsat    = null;
	JCheckBox b_tipvir     = null;
	JCheckBox b_iznetpl    = null;
	JCheckBox b_minrad     = null;
	JCheckBox b_satnica    = null;
	JCheckBox b_sti        = null;
	JCheckBox b_efisat     = null;
	JCheckBox b_dalisati   = null;

	/**
	 * Pickers, each built around one of the code fields w_sifst, w_sifpri, w_benefs and
	 * w_nacinisp.
	 */
	Tstjepri_Combo CTstjepri  = null;
	Tpridop_Combo  CTpridop   = null;
	Tbenefs_Combo  CTbenefs   = null;
	Tnacisp_Combo  CTnacisp   = null;

	JLabel l_sifst     			 = null;
	JLabel l_sifpri              = null;
	JLabel l_benefs             = null;
	JLabel l_nacinisp             = null;

	
// ==================================================
//        Konstruktor   
// ==================================================
	public Ug02p03_1(String args[], Ug02p03 prnt) 
	{

		// Constructor precondition: args must hold at least eight entries, in the order of the
		// assignments below, or the array access throws.
		super.setTitle("Unos vrsta sati - ug");
		
		frame = this;
		
		parent = prnt;
		
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_sifra     = args[7];
		
	    // The settings must be loaded before opcije is read below; a failure only prints its stack
	    // trace, and construction goes on.
	    try {                
			IniXml.IniXml();
	    }catch(Exception ep){
	    	ep.printStackTrace();
	    }
	    
		helpDirectory		 = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath	         = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver             = IniXml.opcije.get("dbDriver","N/A");
		dbUrl                = IniXml.opcije.get("dbUrl","N/A");
		dbUser               = IniXml.opcije.get("dbUser","N/A");
		dbPassword           = IniXml.opcije.get("dbPassword","N/A");

		// Loads the driver class by its configured name, then connects; on failure the error is
		// printed, con stays null and the window still opens.
		try {
			final String databaseDriverName = dbDriver;  
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try, so a failure to close the connection still lets the parent
		// refresh.
		this.addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
		   try{
		   con.close();
		  }catch(Exception e1){}
		  try{
			  parent.pomrefresh();
			  }catch(Exception e1){}
		  }
		 });

		setSize(1250, 600);
		Fun.center(this);

		// Integer formats for the numeric fields; the widths match the length limits in ctrl_flds
		// (3 for the code, 2 for the transfer type and the IDD column).
		DecimalFormat  f_sifra   = new DecimalFormat("##0");
		DecimalFormat  f_vir    = new DecimalFormat("#0");
		DecimalFormat  f_idd    = new DecimalFormat("#0");
		DecimalFormat  f_sifra4  = new DecimalFormat("###0");

		// A mask of '*' accepts any character in each position, which caps the name at 30
		// characters and the calculation basis at 5, the same limits ins_data passes to
		// safeSetString.
		MaskFormatter  f_naziv          = null;
		MaskFormatter  f_osob      = null;
		try { 
			f_naziv          = new MaskFormatter("******************************"); 
			f_osob      = new MaskFormatter("*****"); 
		} catch (ParseException e1) {;}

		w_sifvrsat            = new JFormattedTextField(f_sifra);  
		w_nazsat              = new JFormattedTextField(f_naziv);  
		w_virtip              = new JFormattedTextField(f_vir);  
		w_osob                = new JFormattedTextField(f_osob);
		w_idd                 = new JFormattedTextField(f_idd);

		b_vrstsat      = new JCheckBox();  
		b_tipvir       = new JCheckBox();  
		b_iznetpl      = new JCheckBox();  
		b_minrad       = new JCheckBox();  
		b_satnica      = new JCheckBox();  
		b_sti          = new JCheckBox();  
		b_efisat       = new JCheckBox();
		b_dalisati     = new JCheckBox();

		w_sifst          = new JFormattedTextField(f_sifra4);
		w_sifpri         = new JFormattedTextField(f_sifra4);
		w_benefs         = new JFormattedTextField(f_sifra4);
		w_nacinisp       = new JFormattedTextField(f_sifra4);

		// Starting values; clear_data resets the form to the same state after a successful insert
		// or the Clear button.
		w_sifvrsat.setValue(new Integer(0));
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
				
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);
		b_dalisati.setSelected(false);

		JLabel l_sifvrsat = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel l_nazsat   = new JLabel(Fun.Convert("Naziv vrste sati"));
		JLabel l_vrstsat  = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel l_tipvir   = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel l_iznetpl  = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel l_minrad   = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel l_satnica  = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel l_sti      = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel l_efisat   = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
		JLabel l_virtip   = new JLabel(Fun.Convert("Tip virmana"));
		JLabel l_osob     = new JLabel(Fun.Convert("Osnova obra~una"));
		JLabel l_idd      = new JLabel(Fun.Convert("Stupac u IDD-u"));
		JLabel l_dalisati = new JLabel(Fun.Convert("Ulazi u sate u OP"));

		l_sifst  = new JLabel(Fun.Convert("Stjecatelj primitka"));
		l_sifpri = new JLabel(Fun.Convert("Primitak"));
		l_benefs = new JLabel(Fun.Convert("Beneficirani sta\u017e"));
		l_nacinisp = new JLabel(Fun.Convert("Na\u010din isplate"));
		
		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_nazsat.setLabelFor(w_nazsat);
		l_vrstsat.setLabelFor(b_vrstsat);
		l_tipvir.setLabelFor(b_tipvir);
		l_iznetpl.setLabelFor(b_iznetpl);
		l_minrad.setLabelFor(b_minrad);
		l_satnica.setLabelFor(b_satnica);
		l_sti.setLabelFor(b_sti);
		l_efisat.setLabelFor(b_efisat);
		l_virtip.setLabelFor(w_virtip);
		l_osob.setLabelFor(w_osob);
		l_idd.setLabelFor(w_idd);
		l_dalisati.setLabelFor(b_dalisati);

		l_sifst.setLabelFor(w_sifst);
		l_sifpri.setLabelFor(w_sifpri);
		l_benefs.setLabelFor(w_benefs);
		l_nacinisp.setLabelFor(w_nacinisp);

		w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));
		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
		b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
		b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?"));
		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una?"));
		w_idd.setToolTipText(Fun.Convert("Stupac u IDD-u"));
		b_dalisati.setToolTipText(Fun.Convert("Polje u OP se ra~una u satima?"));

		w_sifst.setToolTipText(Fun.Convert("\u0160ifra stjecatela primitka"));
		w_sifpri.setToolTipText(Fun.Convert("\u0160ifra primitka"));
		w_benefs.setToolTipText(Fun.Convert("\u0160ifra beneficiranog sta\u017ea"));
		w_nacinisp.setToolTipText(Fun.Convert("\u0160ifra na\u010dina isplate"));
		
		// Visible widths in characters.
		w_sifvrsat.setColumns(3);
		w_nazsat.setColumns(30);
		w_virtip.setColumns(2);
		w_osob.setColumns(5);
		w_idd.setColumns(2);
		w_sifst.setColumns(4);
		w_sifpri.setColumns(4);
		w_benefs.setColumns(2);
		w_nacinisp.setColumns(2);

		// The 75 passed with each code field is the same for all four pickers.
		CTstjepri = new Tstjepri_Combo(w_sifst,75);
	    CTpridop  = new Tpridop_Combo(w_sifpri,75);
	    CTbenefs  = new Tbenefs_Combo(w_benefs,75);
	    CTnacisp  = new Tnacisp_Combo(w_nacinisp,75);

		w_sifvrsat.requestFocusInWindow();

		// A single space keeps the label's height when no message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok          = new JButton("OK");
	    JButton wcancel      = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz       = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp        = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    // OK handler: validation runs outside the transaction, while the duplicate check and the
	    // insert run inside it. ins_data rethrows any failure as a RuntimeException, so the catch
	    // here rolls back and shows the message. Auto-commit is turned back on after either
	    // outcome. A duplicate code returns false without throwing, so the commit runs with
	    // nothing written.
	    wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				if (ctrl_flds()){
					try{
					 con.setAutoCommit(false);
					 ins_data();
					 con.commit();
					}catch(Exception sqle){
						 try{
							 con.rollback();
							 con.setAutoCommit(true);
							 System.out.println("rollback");
							 Fun.ErrDialog(null,sqle.getLocalizedMessage());
						 }catch(Exception e1){;}
					}
					try{ 
					 con.setAutoCommit(true); 
					}catch(Exception e1){;}
				}
			}
		});

	    wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			     clear_data();
			}
		});

	    // Exit hides the frame, then posts WINDOW_CLOSING so the listener above closes the
	    // connection and refreshes the parent; invokeLater runs this after the current button
	    // event finishes.
	    wizlaz.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e){;
	    		SwingUtilities.invokeLater(new Runnable() {
	    			public void run() {
	    				frame.setVisible(false);
	    				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	    			}
	    		});
	    	}
	    });

	    whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A){
				// Single-element array holding the help file path, handed to Fun.run to open it.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try{
				 Fun.run(ppp);
				}catch (Exception e) {e.printStackTrace();}
			}
		});
//==========================================================================		
		JPanel por = new JPanel();
		// Status label placed in its own panel so its width is fixed at 590 pixels regardless of
		// the text.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each name here must match the key used in the textControlsPane.add calls below. Rows
		// stack 12 pixels apart, with labels left-aligned to l_sifvrsat and inputs starting 8
		// pixels right of l_iznetpl. The buttons centre on the form: wcancel ends 2 pixels left of
		// centre, wok sits to its left, and wizlaz and whelp follow to the right, all on wok's row
		// 8 pixels above the bottom. The status panel sits just above them.
		String constraints[] = { 
				// l_sifvrsat 
				 "l_sifvrsat.top=form.top+20",    "l_sifvrsat.left=form.left+20", "w_sifvrsat.vcenter=l_sifvrsat.vcenter",  "w_sifvrsat.left=l_iznetpl.right+8"
				// l_nazsat 
				,"l_nazsat.top=l_sifvrsat.bottom+12",    "l_nazsat.left=l_sifvrsat.left", "w_nazsat.vcenter=l_nazsat.vcenter",  "w_nazsat.left=w_sifvrsat.left"
				// l_vrstsat* 
				,"l_vrstsat.top=l_nazsat.bottom+12",    "l_vrstsat.left=l_sifvrsat.left", "b_vrstsat.vcenter=l_vrstsat.vcenter",  "b_vrstsat.left=w_sifvrsat.left"
				// l_tipvir
				,"l_tipvir.top=l_vrstsat.bottom+12",    "l_tipvir.left=l_sifvrsat.left", "b_tipvir.vcenter=l_tipvir.vcenter",  "b_tipvir.left=w_sifvrsat.left"
				// l_iznetpl
				,"l_iznetpl.top=l_tipvir.bottom+12",    "l_iznetpl.left=l_sifvrsat.left", "b_iznetpl.vcenter=l_iznetpl.vcenter",  "b_iznetpl.left=w_sifvrsat.left"
				// l_minrad
				,"l_minrad.top=l_iznetpl.bottom+12",    "l_minrad.left=l_sifvrsat.left", "b_minrad.vcenter=l_minrad.vcenter",  "b_minrad.left=w_sifvrsat.left"
				// l_satnica* 
				,"l_satnica.top=l_minrad.bottom+12",    "l_satnica.left=l_sifvrsat.left", "b_satnica.vcenter=l_satnica.vcenter",  "b_satnica.left=w_sifvrsat.left"
				// l_sti* 
				,"l_sti.top=l_satnica.bottom+12",    "l_sti.left=l_sifvrsat.left", "b_sti.vcenter=l_sti.vcenter",  "b_sti.left=w_sifvrsat.left"
				// l_efisat* 
				,"l_efisat.top=l_sti.bottom+12",    "l_efisat.left=l_sifvrsat.left", "b_efisat.vcenter=l_efisat.vcenter",  "b_efisat.left=w_sifvrsat.left"
				// l_virtip 
				,"l_virtip.top=l_efisat.bottom+12",    "l_virtip.left=l_sifvrsat.left", "w_virtip.vcenter=l_virtip.vcenter",  "w_virtip.left=w_sifvrsat.left"
				// l_osob 
				,"l_osob.top=l_virtip.bottom+12",    "l_osob.left=l_sifvrsat.left", "w_osob.vcenter=l_osob.vcenter",  "w_osob.left=w_sifvrsat.left"
				// l_idd 
				,"l_idd.top=l_osob.bottom+12",    "l_idd.left=l_sifvrsat.left", "w_idd.vcenter=l_idd.vcenter",  "w_idd.left=w_sifvrsat.left"
				// l_dalisati* 
				,"l_dalisati.top=l_idd.bottom+12",    "l_dalisati.left=l_sifvrsat.left", "b_dalisati.vcenter=l_dalisati.vcenter",  "b_dalisati.left=w_sifvrsat.left"
				// l_sifst 
				,"l_sifst.top=l_dalisati.bottom+12",    "l_sifst.left=l_idd.left", "w_sifst.vcenter=l_sifst.vcenter",  "w_sifst.left=w_idd.left"
				,"CTstjepri.vcenter=w_sifst.vcenter",    "CTstjepri.left=w_sifst.right+8"
				// l_sifpri 
				,"l_sifpri.top=l_sifst.bottom+12",    "l_sifpri.left=l_sifst.left", "w_sifpri.vcenter=l_sifpri.vcenter",  "w_sifpri.left=w_idd.left"
				,"CTpridop.vcenter=w_sifpri.vcenter",    "CTpridop.left=w_sifpri.right+8"
				// l_benefs 
				,"l_benefs.top=l_sifpri.bottom+12",    "l_benefs.left=l_sifpri.left", "w_benefs.vcenter=l_benefs.vcenter",  "w_benefs.left=w_idd.left"
				,"CTbenefs.vcenter=w_benefs.vcenter",    "CTbenefs.left=CTpridop.left"
				// l_nacinisp 
				,"l_nacinisp.top=l_benefs.bottom+12",    "l_nacinisp.left=l_benefs.left", "w_nacinisp.vcenter=l_nacinisp.vcenter",  "w_nacinisp.left=w_benefs.left"
				,"CTnacisp.vcenter=w_nacinisp.vcenter",    "CTnacisp.left=CTpridop.left"
			,"por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter"
			,"wok.bottom=form.bottom-8"    ,"wok.right=wcancel.left-4"
			,"wcancel.bottom=wok.bottom" ,"wcancel.top=wok.top","wcancel.right=form.hcenter-2"
			,"wizlaz.bottom=wok.bottom"  ,"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4"
			,"whelp.bottom=wok.bottom"  ,"whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		};

		// Layout built from the constraint strings; debug output is switched off.
		XmFormLayout mfm = new XmFormLayout( constraints);
		mfm.setDebug( false );
		
		textControlsPane.setLayout( mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Components are registered under the same names the constraints use; a name missing on
		// either side leaves that component unplaced.
		textControlsPane.add( "l_sifvrsat", l_sifvrsat);
		textControlsPane.add( "w_sifvrsat", w_sifvrsat);
		textControlsPane.add( "l_nazsat", l_nazsat);
		textControlsPane.add( "w_nazsat", w_nazsat);
		textControlsPane.add( "l_vrstsat", l_vrstsat);
		textControlsPane.add( "b_vrstsat", b_vrstsat);
		textControlsPane.add( "l_tipvir", l_tipvir);
		textControlsPane.add( "b_tipvir", b_tipvir);
		textControlsPane.add( "l_iznetpl", l_iznetpl);
		textControlsPane.add( "b_iznetpl", b_iznetpl);
		textControlsPane.add( "l_minrad", l_minrad);
		textControlsPane.add( "b_minrad", b_minrad);
		textControlsPane.add( "l_satnica", l_satnica);
		textControlsPane.add( "b_satnica", b_satnica);
		textControlsPane.add( "l_sti", l_sti);
		textControlsPane.add( "b_sti", b_sti);
		textControlsPane.add( "l_efisat", l_efisat);
		textControlsPane.add( "b_efisat", b_efisat);
		textControlsPane.add( "l_virtip", l_virtip);
		textControlsPane.add( "w_virtip", w_virtip);
		textControlsPane.add( "l_osob", l_osob);
		textControlsPane.add( "w_osob", w_osob);
		textControlsPane.add( "l_idd", l_idd);
		textControlsPane.add( "w_idd", w_idd);
		textControlsPane.add( "l_dalisati", l_dalisati);
		textControlsPane.add( "b_dalisati", b_dalisati);
		 
		textControlsPane.add( "l_sifst", l_sifst);
		textControlsPane.add( "w_sifst", w_sifst);
		textControlsPane.add( "CTstjepri", CTstjepri);
		textControlsPane.add( "l_sifpri", l_sifpri);
		textControlsPane.add( "w_sifpri", w_sifpri);
		textControlsPane.add( "CTpridop", CTpridop);
		textControlsPane.add( "l_benefs", l_benefs);
		textControlsPane.add( "w_benefs", w_benefs);
		textControlsPane.add( "CTbenefs", CTbenefs);
		textControlsPane.add( "l_nacinisp", l_nacinisp);
		textControlsPane.add( "w_nacinisp", w_nacinisp);
		textControlsPane.add( "CTnacisp", CTnacisp);
		
		textControlsPane.add( "por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);
	} // konstruktor
		
// -----------------------------------------

	private boolean clear_data()
	{
		// Restores the constructor's starting values and puts focus back on the code field; it
		// always returns true, and callers ignore the result.
		w_sifvrsat.setValue(new Integer(0));
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));

        b_vrstsat.setSelected(false);
        b_tipvir.setSelected(false);
        b_iznetpl.setSelected(false);
        b_minrad.setSelected(false);
        b_satnica.setSelected(false);
        b_sti.setSelected(false);
        b_efisat.setSelected(false);
        b_dalisati.setSelected(false);

	    // Focus returns to the code so the next record can be typed at once.
	    w_sifvrsat.requestFocus();		
		return(true);
	}	

// -----------------------------------------

	private boolean ctrl_flds()
	{
//----- sifra vrste sati	
		if (w_sifvrsat.getText().trim().length() == 0)
		{
		 w_sifvrsat.requestFocus();
		 poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
		 return(false);
		}

		if (w_sifvrsat.getText().trim().length() > 3)
		{
		 w_sifvrsat.requestFocus();
		 poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 3 mjesta ! "));
		 return(false);
		}

		// Reached only with one to three characters, which the "##0" format keeps as digits.
		if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0)
		{
		 w_sifvrsat.requestFocus();
		 poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
		 return(false);
		}
//----- naziv
		if (w_nazsat.getText().trim().length() == 0)
		{
		 w_nazsat.requestFocus();
		 poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
		 return(false);
		}
//----- tip virmana
		if (w_virtip.getText().trim().length() == 0)
		{
		 w_virtip.requestFocus();
		 poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
		 return(false);
		}

		if (w_virtip.getText().trim().length() > 2)
		{
		 w_virtip.requestFocus();
		 poruka.setText(Fun.Convert("Tip virmana ne mo\u017ee biti du\u017ea od 2 mjesta ! "));
		 return(false);
		}

		// The transfer type must be one or two characters and not zero, the same rules as the
		// code.
		if (Integer.parseInt(w_virtip.getText().trim()) == 0)
		{
		 w_virtip.requestFocus();
		 poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
		 return(false);
		}
//----- osnova obr.
		if (w_osob.getText().trim().length() == 0)
		{
		 w_osob.requestFocus();
		 poruka.setText(Fun.Convert("Unos osnove obra~una je obavezan ! "));
		 return(false);
		}

		if (w_osob.getText().trim().length() > 5)
		{
		 w_osob.requestFocus();
		 poruka.setText(Fun.Convert("Osnova obra~una ne mo\u017ee biti du\u017ea od 5 mjesta ! "));
		 return(false);
		}
//----- IDD	
		if (w_idd.getText().trim().length() > 2)
		{
		 w_idd.requestFocus();
		 poruka.setText(Fun.Convert("Pozicija u IDD-u ne mo\u017ee biti du\u017ea od 2  mjesta ! "));
		 return(false);
		}
//----- sifra primitka (odbija se bez poruke)
		if (w_sifpri.getText().trim().length() == 0)
		{
		 return(false);
		}

//----- beneficirani staz
		if (w_benefs.getText().trim().length() == 0)
		{
		 w_benefs.requestFocus();
		 poruka.setText(Fun.Convert("Unos obavezan ! "));
		 return(false);
		}
//----- nacin isplate
		if (w_nacinisp.getText().trim().length() == 0)
		{
		 w_nacinisp.requestFocus();
		 poruka.setText(Fun.Convert("Unos obavezan ! "));
		 return(false);
		}



//----------------------------------------    		
		return(true);
	}	
// -----------------------------------------

	private boolean ins_data()
	{
		try{
			
			
			// The column order in this statement fixes the parameter indexes below. Note that
			// index 3 is the tipvir flag while index 7 is the virtip number from the text field.
			PreparedStatement stmt = con.prepareStatement("insert into tvrsat_ug ( "+
	                                                  " nazsat "+
		                                              ", vrstsat "+
	                                                  ", tipvir "+
	                                                  ", iznetpl "+
	                                                  ", minrad "+
		                                              ", satnica "+
		                                              ", virtip "+
		                                              ", sti "+
		                                              ", efisat "+		                                             
		                                              ", osob "+
		                                              ", poduzece "+
		                                              ", sifvrsat "+
		                                              ", idd "+
		                                              ", sifst "+ 
		                                              ", sifpri "+ 
		                                              ", benefs "+ 
		                                              ", nacinisp "+ 
		                                              " ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
									);
			
			
			// Looks up the same company and code before inserting; the statements are only closed
			// when this method returns normally.
			String sql_read = "select * from tvrsat_ug where  " + 
	    	" poduzece = ? " +
	    	" and sifvrsat   = ? ";
	    	PreparedStatement stmt_read = con.prepareStatement(sql_read);
	    	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	    	stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
	    	ResultSet rs = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());
			// An existing row stops the insert: both statements are closed and a red message is
			// shown. The method returns false without throwing, so the caller still commits.
			if ( rs.next() ) 
			{ // postoji-
				stmt.close();  
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("\u0160ifra ve\u0107 postoji!");
				return(false);
			}

			// The name is cut to at most 30 characters, and the basis at index 10 to 5, by
			// Fun.safeSetString.
			Fun.safeSetString(stmt, 1, w_nazsat.getText().trim() , 30);
			// Flag encoding: a checked box is stored as 1 and an unchecked box as 2, so a fresh
			// form writes 2 for every flag.
			stmt.setInt(2, b_vrstsat.isSelected() ? 1 : 2 );
			stmt.setInt(3, b_tipvir.isSelected() ? 1 : 2 );
			stmt.setInt(4, b_iznetpl.isSelected() ? 1 : 2 );
			stmt.setInt(5, b_minrad.isSelected() ? 1 : 2 );
			stmt.setInt(6, b_satnica.isSelected() ? 1 : 2 );
			stmt.setInt(7,Integer.parseInt(w_virtip.getText()));
			stmt.setInt(8, b_sti.isSelected() ? 1 : 2 );
			stmt.setInt(9, b_efisat.isSelected() ? 1 : 2 );			
			Fun.safeSetString(stmt,10,w_osob.getText().trim(),5);
			stmt.setInt(11,Integer.parseInt(p_poduzece));
			stmt.setInt(12,Integer.parseInt(w_sifvrsat.getText()));
			stmt.setInt(13,Integer.parseInt(w_idd.getText()));
			// The four picker codes go through Fun.Str2Int, while the code, transfer type, IDD and
			// company use Integer.parseInt directly.
			stmt.setInt(14,Fun.Str2Int(w_sifst.getText()));
			stmt.setInt(15,Fun.Str2Int(w_sifpri.getText()));
			stmt.setInt(16,Fun.Str2Int(w_benefs.getText()));
			stmt.setInt(17,Fun.Str2Int(w_nacinisp.getText()));

			stmt.executeUpdate();

			stmt.close();
            stmt_read.close();

			// The form is cleared only after the insert succeeds; the commit itself happens
			// afterwards in the OK handler.
			clear_data();
			poruka.setText("Podaci dodani");
			return(true);
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
	}


	
    /**
     * Builds this form with its parent and shows it; with two parameters it is a plain static
     * method that other code calls, not the JVM's entry point.
     */
    public static void main(final String[] args, Ug02p03 prnt) {
    	  Ug02p03_1 frm;
          frm = new Ug02p03_1(args, prnt);
         frm.setVisible(true); 

    }
    
}
