/*
 * Shows a Swing form for entering one new row into the tvrsat table and writes it through JDBC.
 * The constructor stores eight positional arguments, reads settings through IniXml, opens one
 * connection kept in con for the frame's lifetime, builds formatted fields and checkboxes, binds
 * five code fields to combo components and lays everything out by named constraints. OK runs
 * ctrl_flds, then ins_data with auto-commit off, and commits afterwards; ins_data first looks for
 * a row with the same company and code. Clear resets the inputs through clear_data. Exit hides the
 * frame and fires a window-closing event, whose listener closes con and calls parent.pomrefresh.
 */
package hr.obradex.od.od02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbenefs_Combo;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tpridop_Combo;
import hr.obradex.util.Tstjepri_Combo;
import hr.obradex.util.Tszpr_Combo;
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

/**
 * Form state lives in fields so the anonymous listeners, clear_data, ctrl_flds and ins_data all
 * share it; parent is read only when the window closes.
 */
public class Od02p03_1 extends MyJFrame{
    
    // inicijalizacija globalnih varijabli
    String w_prghelp=("Od02p03_1");               // naziv help datoteke
    String helpDirectory=("");         // direktorij sa helpom
    String databaseDirectory = "";
   	String sNameOfPdf="";
   	String acrobatpath="";
   	String pdfDirectory = "";
   	// baza podataka
    String dbDriver="";
   	String dbUrl="";
	String dbUser="";
	String dbPassword="";
  	Connection con;
  	
    /**
     * These defaults hold until the constructor overwrites them from args[0] to args[7]; of these,
     * only p_poduzece is read elsewhere in this class, as the company key for the duplicate check
     * and the insert.
     */
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    String p_sifra="";

	/**
	 * Status line under the form: ctrl_flds and ins_data turn it red for errors, and ins_data sets
	 * it back to dark green before reporting success.
	 */
	JLabel			poruka;
	Od02p03        parent;
	/**
	 * Self reference so the Exit listener's Runnable can reach the outer frame.
	 */
	Od02p03_1	   frame;
	String       	 werrmsg = "";
	
	// deklaracije 
    JFormattedTextField	w_sifvrsat, w_nazsat, w_virtip, w_sifst, w_sifpri, w_benefs,
		w_nacinisp, w_szpr, w_grupasat, w_rekap, w_odrasat, w_ipred;
    /**
     * ins_data stores each checkbox as 1 when selected and 2 when not, never as 0.
     */
    JCheckBox			b_vrstsat, b_tipvir, b_iznetpl, b_minrad, b_satnica, b_sti, b_efisat, b_ipsat;
    
    /**
     * Combo components, each built around the text field of the same code, so both controls
     * describe one value.
     */
    Tstjepri_Combo	CTstjepri;
    Tpridop_Combo	CTpridop;
    Tbenefs_Combo	CTbenefs;
    Tnacisp_Combo	CTnacisp;
    Tszpr_Combo		CTszpr;

    /**
     * These labels are fields rather than locals; l_sifst is passed to Fun.ctrl_Unos_Ob in
     * ctrl_flds.
     */
    JLabel l_sifst=null,l_sifpri=null,l_benefs=null,l_nacinisp=null,l_szpr=null,l_grupasat=null,l_rekap=null,l_odrasat=null;
        
    /**
     * args must hold at least eight elements; with fewer, the copy below throws
     * ArrayIndexOutOfBoundsException before any component is built.
     */
    public Od02p03_1(String[] args, Od02p03 prnt) {
                
          	setTitle("Unos vrsta sati");
          	
          	frame = this;
          	parent = prnt;
      	
        	// spremi argumente u varijable
        	p_poduzece		= args[0];          
        	p_nivo    		= args[1];        
        	p_skladiste     = args[2];     
        	p_trgovina      = args[3];    
        	p_godina		= args[4];   
        	p_status   		= args[5];
        	p_operater 		= args[6];
        	p_sifra			= args[7];

    		// parametri
    		try {
    			// A failure here is only printed; the reads that follow still run, each with "N/A"
    			// passed as the fallback for its key.
    			IniXml.IniXml();
    		}
    		catch(Exception ep){
    			ep.printStackTrace();
    		}
    		
    		// podaci iz datoteke
    	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    		
    		// inicijalno spajanje na bazu
    		try {
    			String databaseDriverName = dbDriver;
    			// Loading the configured driver class by name makes it available to DriverManager
    			// before getConnection.
    			Class.forName(databaseDriverName).newInstance();
    			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		}
    		catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			Fun.ErrDialog(null, sqle.toString());
    		}

    		// zatvaranje prozora (zatvara konekciju na bazu pri izlasku iz programa)
    	    addWindowListener(new WindowAdapter() {
    	        public void windowClosing(WindowEvent e) {
    	        	
    	    		try{
    	        	  	con.close();
    	    		}
    	    		catch(Exception ignore){}
    	    		try {
    	    			parent.pomrefresh();
    	    		}
    	    		catch(Exception ignore){}
    	        }
    	    });	        	
        	
    		// inicijalizacija komponenata
    		setSize(1250,750);    	    	
    		Fun.center(this);
        	
        	// deklaracija formata
            DecimalFormat f_opred=new DecimalFormat("0000");		// format za ipred
            DecimalFormat f_sifra=new DecimalFormat("##0");			// format za sifvrsat
            DecimalFormat f_vir=new DecimalFormat("#0");			// format za virtip 

    		// Each '*' in the mask accepts any character, giving a fixed 30-position name; if the
    		// mask throws, the exception is swallowed and f_naziv stays null.
    		MaskFormatter f_naziv = null;							// format za nazsat
    		DecimalFormat f_sifra4=new DecimalFormat("###0");		// format za 4mjesta sifre
            try {
            	f_naziv=new MaskFormatter("******************************");
      		} 
           	catch (ParseException exc) {}

    		// definicije podataka iz dialoga
            w_sifvrsat=new JFormattedTextField(f_sifra);
            w_nazsat=new JFormattedTextField(f_naziv);
    		w_virtip=new JFormattedTextField(f_vir);
    		b_vrstsat=new JCheckBox();
    		b_tipvir=new JCheckBox();
    		b_iznetpl=new JCheckBox();
    		b_minrad=new JCheckBox();
    		b_satnica=new JCheckBox();
    		b_sti=new JCheckBox();
    		b_efisat=new JCheckBox();
    		w_sifst=new JFormattedTextField(f_sifra4);
    		w_sifpri=new JFormattedTextField(f_sifra4);
    		w_benefs=new JFormattedTextField(f_sifra4);
    		w_nacinisp=new JFormattedTextField(f_sifra4);
    		w_szpr=new JFormattedTextField(f_sifra);
    		w_grupasat=new JFormattedTextField(f_vir);
    		w_rekap=new JFormattedTextField(f_vir);
    		w_odrasat=new JFormattedTextField(f_vir);
    		w_ipred=new JFormattedTextField(f_opred);
    		b_ipsat=new JCheckBox();
    		
			// Starting values make getText return "0" (or "0000" for w_ipred) instead of an empty
			// string; clear_data repeats this list and must be kept in step with it.
			w_sifvrsat.setValue(new Integer(0));
			w_nazsat.setValue(new String());
			w_virtip.setValue(new Integer(0));
			w_sifst.setValue(new Integer(0));
			w_sifpri.setValue(new Integer(0));
			w_benefs.setValue(new Integer(0));
			w_nacinisp.setValue(new Integer(0));
			w_szpr.setValue(new Integer(0));
			w_grupasat.setValue(new Integer(0));
			w_rekap.setValue(new Integer(0));
			w_odrasat.setValue(new Integer(0));
			w_ipred.setValue(new Integer(0));
			b_vrstsat.setSelected(false);
			b_tipvir.setSelected(false);
			b_iznetpl.setSelected(false);
			b_minrad.setSelected(false);
			b_satnica.setSelected(false);
			b_sti.setSelected(false);
			b_efisat.setSelected(false);
			b_ipsat.setSelected(false);
			
    		// definicije labela
			JLabel l_sifvrsat =new JLabel(Fun.Convert("[ifra vrste sati"));
			JLabel l_nazsat=new JLabel(Fun.Convert("Naziv vrste sati"));
			JLabel l_vrstsat=new JLabel(Fun.Convert("Ulazi u bruto"));
			JLabel l_tipvir=new JLabel(Fun.Convert("Ulazi u prosjek"));
			JLabel l_iznetpl=new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
			JLabel l_minrad=new JLabel(Fun.Convert("Ulazi u minuli rad"));
			JLabel l_satnica=new JLabel(Fun.Convert("Ulazi u satnicu"));
			JLabel l_sti=new JLabel(Fun.Convert("Ulazi u stimulaciju"));
			JLabel l_efisat=new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
			JLabel l_virtip=new JLabel(Fun.Convert("Tip virmana"));
			JLabel l_rekap=new JLabel(Fun.Convert("10-efektivni, 20- Bolovanje, 30_Ostali"));
			JLabel l_odrasat=new JLabel(Fun.Convert("0-Odrađeni, 1_Neodrađeni"));
			JLabel l_ipred=new JLabel(Fun.Convert("Red u IP1 obrascu"));
			JLabel l_ipsat=new JLabel(Fun.Convert("Ulazi u sate u IP"));
			
			// definicije labela za polja sa šifrarnicima
			l_sifst=new JLabel(Fun.Convert("Stjecatelj primitka"));
			l_sifpri=new JLabel(Fun.Convert("Primitak"));
			l_benefs=new JLabel(Fun.Convert("Beneficirani staž"));
			l_nacinisp=new JLabel(Fun.Convert("Način isplate"));
			l_szpr=new JLabel(Fun.Convert("Godišnji/preraspod."));
			l_grupasat=new JLabel(Fun.Convert("Grupa"));
			l_rekap=new JLabel(Fun.Convert("Šifra za Rekap."));
			l_odrasat=new JLabel(Fun.Convert("Odrađ/Neodra"));

			// povezivanje labela 1. ploce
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
			
			// povezivanje labela 2. ploce
			l_sifst.setLabelFor(w_sifst);
			l_sifpri.setLabelFor(w_sifpri);
			l_benefs.setLabelFor(w_benefs);
			l_nacinisp.setLabelFor(w_nacinisp);
			l_szpr.setLabelFor(w_szpr);
			l_grupasat.setLabelFor(w_grupasat);
			l_rekap.setLabelFor(w_rekap);
			l_odrasat.setLabelFor(w_odrasat);

			// tooltip tekstovi - 1. ploce
    		w_sifvrsat.setToolTipText(Fun.Convert("Šifra vrste sati"));
    		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));	
			b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
			b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
			b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
			b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
			b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
			b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
			b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?"));
    		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
    		
			// tooltip tekstovi - 2. ploce
    		w_sifst.setToolTipText(Fun.Convert("Šifra stjecatela primitka"));
    		w_sifpri.setToolTipText(Fun.Convert("Šifra primitka"));
    		w_benefs.setToolTipText(Fun.Convert("Šifra beneficiranog staža"));
    		w_nacinisp.setToolTipText(Fun.Convert("Šifra načina isplate"));
    		w_szpr.setToolTipText(Fun.Convert("Godišnji/prerasp."));
    		w_grupasat.setToolTipText(Fun.Convert("Grupa"));
    		w_rekap.setToolTipText(Fun.Convert("Rekapitulacija"));
    		w_odrasat.setToolTipText(Fun.Convert("Odrađen/Neodrađen"));
			w_ipred.setToolTipText(Fun.Convert("Polje u IP1 obrascu u koje se akumulira ova vrsta sati?"));
			b_ipsat.setToolTipText(Fun.Convert("Polje u IP1 za koje se u obrascu iskazuju sati?"));

			// veličine polja
			w_sifvrsat.setColumns(3);
			w_nazsat.setColumns(30);
			w_virtip.setColumns(2);
			w_sifst.setColumns(4);
			w_sifpri.setColumns(4);
			w_benefs.setColumns(2);
			w_nacinisp.setColumns(2);
			w_szpr.setColumns(3);
			w_grupasat.setColumns(2);
			w_rekap.setColumns(2);
			w_odrasat.setColumns(2);
			w_ipred.setColumns(4);
			
			// Poveznice Tabela sa sifrarnicima
			CTstjepri=new Tstjepri_Combo(w_sifst,75);        	
			CTpridop=new Tpridop_Combo(w_sifpri,75);        	
			CTbenefs=new Tbenefs_Combo(w_benefs,75);        	
			CTnacisp=new Tnacisp_Combo(w_nacinisp,75);        	
			CTszpr=new Tszpr_Combo(w_szpr,75);
			
			w_sifvrsat.requestFocusInWindow();
            
    		// postavljanja labela za poruke-1. ploca
    		poruka=new JLabel(" ");
    		poruka.setHorizontalAlignment(JLabel.CENTER);
    		poruka.setForeground(Color.green.darker());
    		
    		// default JpanelContentPane FlowLayout.
    		JPanel textControlsPane = new JPanel();

    		//buttons
    		final JButton wok = new JButton( "OK");
    		final JButton wcancel = new JButton(Fun.Convert("Clear"));
    		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    		wok.setMnemonic(KeyEvent.VK_O);
    		wcancel.setMnemonic(KeyEvent.VK_C);
    		wizlaz.setMnemonic(KeyEvent.VK_I);
    		whelp.setMnemonic(KeyEvent.VK_H);
    		
    		// Clears the previous message, validates, and only on success runs the insert inside a
    		// manual transaction on the shared con.
    		wok.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
            		
            		// ako nema greske u ekranu
            		poruka.setText(" ");
                	if (ctrl_flds()){
                		try {
                			//  transakcija
                			con.setAutoCommit(false);                       	
             				
                      		// commit runs after ins_data whatever boolean it returns; ins_data
                      		// catches its own exceptions, so the catch below sees failures from
                      		// setAutoCommit or commit.
                      		ins_data();                      		 	
             					con.commit();
               			}
            			catch(Exception sqle){    		
                         	try {
                      			con.rollback();
                    			con.setAutoCommit( true );
                    			System.out.println("rollback");
                    			Fun.ErrDialog(null, sqle.getLocalizedMessage());    		
             				}
                         	catch(Exception ignore){}      			
                      	}
                      	// Auto-commit is restored on both the success and the failure path, so
                      	// later use of con starts in auto-commit mode.
                      	try{
              				con.setAutoCommit( true );
                      	}catch(Exception ignore){}      	          
                   }            	
                }
            });      
        	// Clear resets only the inputs; the status message stays as it was.
        	wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	clear_data();
                }
            }); 

        	wizlaz.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                	// Deferring to the event queue lets the click finish; the dispatched
                	// WINDOW_CLOSING event reaches the listener added above, which closes con and
                	// refreshes the parent.
                	SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                        	frame.setVisible(false);
                            frame.dispatchEvent(  new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );
                        }
                    });	
                }
            });    		
            
        	whelp.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					// With helpDirectory "/h" the single argument becomes "/h/Od02p03_1.pdf"; a
					// failure from Fun.run is only printed.
					String[] ppp=new String[1];
					ppp[0] = (helpDirectory+"/"+w_prghelp+".pdf");
					try {    				
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            });    		
        	
    		// A GridLayout lets the status label fill the panel, so its centred text stays centred
    		// within the fixed 590 by 20 size.
    		JPanel por = new JPanel();    		
    		por.setLayout(new GridLayout() );            
            por.add(poruka);
            por.setPreferredSize(new Dimension(590,20));        
 
            // bljakavi ugradbeni layout (FormLayout)
            String[]	constraints= {
            		"l_sifvrsat.top=form.top+20","l_sifvrsat.left=form.left+20","w_sifvrsat.vcenter=l_sifvrsat.vcenter","w_sifvrsat.left=l_iznetpl.right+8",
            		"l_nazsat.top=l_sifvrsat.bottom+12","l_nazsat.left=l_sifvrsat.left","w_nazsat.vcenter=l_nazsat.vcenter","w_nazsat.left=w_sifvrsat.left", 
            		"l_vrstsat.top=l_nazsat.bottom+12","l_vrstsat.left=l_sifvrsat.left","b_vrstsat.vcenter=l_vrstsat.vcenter","b_vrstsat.left=w_sifvrsat.left", 
            		"l_tipvir.top=l_vrstsat.bottom+12","l_tipvir.left=l_sifvrsat.left","b_tipvir.vcenter=l_tipvir.vcenter","b_tipvir.left=w_sifvrsat.left", 
            		"l_iznetpl.top=l_tipvir.bottom+12","l_iznetpl.left=l_sifvrsat.left","b_iznetpl.vcenter=l_iznetpl.vcenter","b_iznetpl.left=w_sifvrsat.left", 
            		"l_minrad.top=l_iznetpl.bottom+12","l_minrad.left=l_sifvrsat.left","b_minrad.vcenter=l_minrad.vcenter","b_minrad.left=w_sifvrsat.left", 
            		"l_satnica.top=l_minrad.bottom+12","l_satnica.left=l_sifvrsat.left","b_satnica.vcenter=l_satnica.vcenter","b_satnica.left=w_sifvrsat.left", 
            		"l_sti.top=l_satnica.bottom+12","l_sti.left=l_sifvrsat.left","b_sti.vcenter=l_sti.vcenter","b_sti.left=w_sifvrsat.left", 
            		"l_efisat.top=l_sti.bottom+12","l_efisat.left=l_sifvrsat.left","b_efisat.vcenter=l_efisat.vcenter","b_efisat.left=w_sifvrsat.left", 
            		"l_virtip.top=l_efisat.bottom+12","l_virtip.left=l_sifvrsat.left","w_virtip.vcenter=l_virtip.vcenter","w_virtip.left=w_sifvrsat.left", 
            		
            		"l_ipred.top=l_virtip.bottom+12","l_ipred.left=l_sifvrsat.left","w_ipred.vcenter=l_ipred.vcenter","w_ipred.left=w_sifvrsat.left", 
            		"l_ipsat.top=l_ipred.bottom+12","l_ipsat.left=l_sifvrsat.left","b_ipsat.vcenter=l_ipsat.vcenter","b_ipsat.left=w_sifvrsat.left", 
            		"l_sifst.top=l_ipsat.bottom+12","l_sifst.left=l_ipred.left","w_sifst.vcenter=l_sifst.vcenter","w_sifst.left=w_ipred.left","CTstjepri.vcenter=w_sifst.vcenter","CTstjepri.left=w_sifst.right+8",
            		"l_sifpri.top=l_sifst.bottom+12","l_sifpri.left=l_sifst.left","w_sifpri.vcenter=l_sifpri.vcenter","w_sifpri.left=w_ipred.left","CTpridop.vcenter=w_sifpri.vcenter","CTpridop.left=w_sifpri.right+8",
            		"l_benefs.top=l_sifpri.bottom+12","l_benefs.left=l_sifpri.left","w_benefs.vcenter=l_benefs.vcenter","w_benefs.left=w_ipred.left","CTbenefs.vcenter=w_benefs.vcenter","CTbenefs.left=CTpridop.left",
            		"l_nacinisp.top=l_benefs.bottom+12","l_nacinisp.left=l_benefs.left","w_nacinisp.vcenter=l_nacinisp.vcenter","w_nacinisp.left=w_ipred.left","CTnacisp.vcenter=w_nacinisp.vcenter","CTnacisp.left=CTpridop.left",
            		"l_szpr.top=l_nacinisp.bottom+12","l_szpr.left=l_nacinisp.left","w_szpr.vcenter=l_szpr.vcenter","w_szpr.left=w_ipred.left","CTszpr.vcenter=w_szpr.vcenter","CTszpr.left=CTpridop.left",
            		"l_grupasat.top=l_szpr.bottom+12","l_grupasat.left=l_szpr.left","w_grupasat.vcenter=l_grupasat.vcenter","w_grupasat.left=w_ipred.left",
            		"l_rekap.top=l_grupasat.bottom+12","l_rekap.left=l_grupasat.left","w_rekap.vcenter=l_rekap.vcenter","w_rekap.left=w_ipred.left",
            		"l_odrasat.top=l_rekap.bottom+12","l_odrasat.left=l_rekap.left","w_odrasat.vcenter=l_odrasat.vcenter","w_odrasat.left=w_ipred.left",

            		"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
            		"wok.bottom=form.bottom-8","wok.right=wcancel.left-4","wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
            		"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
            		"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
            	};   		  	       
            // The constraint strings refer to components by the names given in the add calls
            // below, so a component renamed in one place must be renamed in the other.
            XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);
            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(300,300));
            
            // dodavanje komponenti u content pane.
            textControlsPane.add( "l_sifvrsat", l_sifvrsat );
            textControlsPane.add( "w_sifvrsat", w_sifvrsat );
            textControlsPane.add( "l_nazsat", l_nazsat );
            textControlsPane.add( "w_nazsat", w_nazsat );
            textControlsPane.add( "l_vrstsat", l_vrstsat );
            textControlsPane.add( "b_vrstsat", b_vrstsat );
            textControlsPane.add( "l_tipvir", l_tipvir );
            textControlsPane.add( "b_tipvir", b_tipvir );
            textControlsPane.add( "l_iznetpl", l_iznetpl );
            textControlsPane.add( "b_iznetpl", b_iznetpl );
            textControlsPane.add( "l_minrad", l_minrad );
            textControlsPane.add( "b_minrad", b_minrad );
            textControlsPane.add( "l_satnica", l_satnica );
            textControlsPane.add( "b_satnica", b_satnica );
            textControlsPane.add( "l_sti", l_sti );
            textControlsPane.add( "b_sti", b_sti );
            textControlsPane.add( "l_efisat", l_efisat );
            textControlsPane.add( "b_efisat", b_efisat );
            textControlsPane.add( "l_virtip", l_virtip );
            textControlsPane.add( "w_virtip", w_virtip );
            textControlsPane.add( "l_ipred", l_ipred );
            textControlsPane.add( "w_ipred", w_ipred );            
            textControlsPane.add( "l_ipsat", l_ipsat );
            textControlsPane.add( "b_ipsat", b_ipsat );            

            textControlsPane.add( "l_sifst", l_sifst );
            textControlsPane.add( "w_sifst", w_sifst );
            textControlsPane.add( "CTstjepri", CTstjepri );
            textControlsPane.add( "l_sifpri", l_sifpri );
            textControlsPane.add( "w_sifpri", w_sifpri );
            textControlsPane.add( "CTpridop", CTpridop );
            textControlsPane.add( "l_benefs", l_benefs );
            textControlsPane.add( "w_benefs", w_benefs );
            textControlsPane.add( "CTbenefs", CTbenefs );
            textControlsPane.add( "l_nacinisp", l_nacinisp );
            textControlsPane.add( "w_nacinisp", w_nacinisp );
            textControlsPane.add( "CTnacisp", CTnacisp );
            textControlsPane.add( "l_szpr", l_szpr );
            textControlsPane.add( "w_szpr", w_szpr );
            textControlsPane.add( "CTszpr", CTszpr );
            textControlsPane.add( "l_grupasat", l_grupasat );
            textControlsPane.add( "w_grupasat", w_grupasat );            
            textControlsPane.add( "l_rekap", l_rekap );
            textControlsPane.add( "w_rekap", w_rekap );            
            textControlsPane.add( "l_odrasat", l_odrasat );
            textControlsPane.add( "w_odrasat", w_odrasat );
            
            // Buttons are added here in a different order from the screen; their positions come
            // only from the constraints.
            textControlsPane.add("por", por);
            textControlsPane.add( "wcancel", wcancel );
            textControlsPane.add( "wizlaz", wizlaz );
            textControlsPane.add( "whelp", whelp );
            textControlsPane.add( "wok", wok );
            this.setContentPane(textControlsPane);
    }

    
    /**
     * Resets every input to the constructor's starting values and returns focus to the code field;
     * it always returns true and leaves the status message unchanged.
     */
    private boolean clear_data(){

		w_sifvrsat.setValue(new Integer(0));
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_szpr.setValue(new Integer(0));
		w_grupasat.setValue(new Integer(0));
		w_rekap.setValue(new Integer(0));
		w_odrasat.setValue(new Integer(0));
		w_ipred.setValue(new Integer(0));
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);
		b_ipsat.setSelected(false);
    	w_sifvrsat.requestFocus();
		
		return true;
    }

    /**
     * Checks run from the top of the form down; the first failure usually focuses its field, shows
     * a red message and returns false, and true is returned only when all checks pass.
     */
    private boolean ctrl_flds(){
    	
    	// kontrole podataka po formatima, duljinama i null
		// kontrole se obavljaju redom od gore prema dolje
		if(w_sifvrsat.getText().trim().length()==0){
            w_sifvrsat.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
    		return false;
    	}
		if(w_sifvrsat.getText().trim().length()>3){
            w_sifvrsat.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
    		return false;
    	}
		// Length checks run first, so "0" passes them but is rejected here, while blank input
		// already failed the empty check above.
		if(Integer.parseInt(w_sifvrsat.getText().trim())==0){
            w_sifvrsat.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
    		return false;
    	}
		if(w_nazsat.getText().trim().length()==0){
            w_nazsat.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
    		return false;
    	}
		if(w_virtip.getText().trim().length()==0){
            w_virtip.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
    		return false;
    	}
		if(w_virtip.getText().trim().length()>3){
            w_virtip.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Tip virmana ne može biti duža od 2 mjesta ! "));
    		return false;
    	}
		if(Integer.parseInt(w_virtip.getText().trim())==0){
            w_virtip.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
    		return false;
    	}
		// 0 is accepted and means no row; otherwise the value must lie in 1000..3999, so 12 and
		// 4000 fail and 1500 passes.
		int ipred=Fun.Str2Int(w_ipred.getText());
		if((ipred<1000 || ipred>3999)&&ipred!=0){
			w_ipred.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Red u IP1 mora biti u intervalu 1000...3999 ili 0 !"));
			return false;
		}  		
		// The required-input check for w_sifst is delegated to Fun.ctrl_Unos_Ob, with its label,
		// the status line and 4 as arguments.
		if(!Fun.ctrl_Unos_Ob(poruka, w_sifst, l_sifst,4)){
			return false;
		}
		if(w_sifpri.getText().trim().length()==0){
			return false;
		}
		if(w_benefs.getText().trim().length()==0){
            w_benefs.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos obavezan ! "));
			return false;
		}
		if(w_nacinisp.getText().trim().length()==0){
            w_nacinisp.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos obavezan ! "));
			return false;
		}
		// Only the listed values pass; 5 or 11, for example, fall to the default branch and stop
		// validation.
		int iszpr=Fun.Str2Int(w_szpr.getText());
		switch (iszpr){
		case 0:case 1:case 2:case 3:case 4:case 10:case 20:case 30:case 40:
			break;
		default:
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nedozvoljena vrijednost"));
			return false;	
   		}
		// Allowed values are 0, 10, 20 and 30; 15 is rejected with the list of valid codes.
		int irekap=Fun.Str2Int(w_rekap.getText()); 		
		switch(irekap){
		case 0:case 10:case 20:case 30:
			break;
		default:
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti 10-Efektivni, 20-Bolovanja, 30-Ostali"));
			return false;
		}
		// Only 0 and 1 pass; 2 or -1 focus the field and show the red message.
		int iodrasat=Fun.Str2Int(w_odrasat.getText()); 
		if(iodrasat<0||iodrasat>1){
            w_odrasat.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Oznaka smije biti 0= za odrađene sate, 1= za neodrađene sate "));
    		return false;	
		}

		return true;
		
    }
    
	/**
	 * Returns false after showing a message when the code already exists for the company, or after
	 * an error dialog when any exception occurs; on success it clears the form and reports the
	 * added row.
	 */
	private boolean ins_data(){
		
		try{
			// The 24 placeholders follow this column list, and the parameter indexes below depend
			// on that order, so adding or moving a column means renumbering them.
			PreparedStatement stmt=con.prepareStatement ( "insert into tvrsat ( nazsat  , vrstsat , tipvir  , iznetpl , minrad  , satnica , virtip  , sti     , efisat  , osob    , opred   , dalisati, poduzece, sifvrsat, sifst   , sifpri  , benefs  , nacinisp, szpr    , grupasat, rekap , odrasat,   ipred   , ipsat  ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// provjera duplikata
			String sql="select  poduzece   from  tvrsat    where  poduzece = ?   and  sifvrsat = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_sifvrsat.getText()));
			ResultSet rs=stmt_read.executeQuery();
			// Resetting to dark green here means the success text below appears green even after
			// an earlier red error.
			poruka.setForeground(Color.green.darker());
			if(rs.next()==true){
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
    			poruka.setForeground(Color.red);
    			poruka.setText("Šifra već postoji!");
    			return false;
			}
			
			// The limit 30 matches the 30-position mask of w_nazsat.
			Fun.safeSetString(stmt, 1,w_nazsat.getText().trim(),30);
			// Checkbox columns take 1 for selected and 2 for unselected.
			stmt.setInt(2, b_vrstsat.isSelected()? 1 : 2);
			stmt.setInt(3, b_tipvir.isSelected()? 1 : 2);
			stmt.setInt(4, b_iznetpl.isSelected()? 1 : 2);
			stmt.setInt(5, b_minrad.isSelected()? 1 : 2);
			stmt.setInt(6, b_satnica.isSelected()? 1 : 2);
			stmt.setInt(7, Fun.Str2Int(w_virtip.getText()));
			stmt.setInt(8, b_sti.isSelected()? 1 : 2);
			stmt.setInt(9, b_efisat.isSelected()? 1 : 2);
			// osob, opred and dalisati get fixed values that no field on the form sets.
			stmt.setString(10, "100");
			stmt.setInt(11, 0);
			stmt.setInt(12, 0);
			// Company comes from args[0], the same key used in the duplicate check.
			stmt.setInt(13, Fun.Str2Int(p_poduzece));
			stmt.setInt(14, Fun.Str2Int(w_sifvrsat.getText()));
			stmt.setInt(15, Fun.Str2Int(w_sifst.getText()));
			stmt.setInt(16, Fun.Str2Int(w_sifpri.getText()));
			stmt.setInt(17, Fun.Str2Int(w_benefs.getText()));
			stmt.setInt(18, Fun.Str2Int(w_nacinisp.getText()));
			stmt.setInt(19, Fun.Str2Int(w_szpr.getText()));
			stmt.setInt(20, Fun.Str2Int(w_grupasat.getText()));
			stmt.setInt(21, Fun.Str2Int(w_rekap.getText()));
			stmt.setInt(22, Fun.Str2Int(w_odrasat.getText()));
			stmt.setInt(23, Fun.Str2Int(w_ipred.getText()));
			stmt.setInt(24, b_ipsat.isSelected()? 1 : 2);				
						
			stmt.executeUpdate();		
			stmt.close();
			stmt_read.close();
    		
    		// clear_data leaves poruka untouched, so the success text set next is still shown
    		// after the form is reset.
    		clear_data();
    		
    		poruka.setText("Podaci dodani");
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.toString());
			return false;
		}    	  

		return true;	
	}
	
    /**
     * This method takes a second parameter, so it is not the JVM entry point; a caller passes the
     * eight arguments and the parent and gets a visible frame.
     */
    public static void main(String[] args, Od02p03 prnt) {
        Od02p03_1 frm= new Od02p03_1(args, prnt);    
        frm.setVisible(true);
    }
}
