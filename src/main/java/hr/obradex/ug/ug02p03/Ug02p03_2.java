/*
 * Shows a Swing window for editing one existing row of table tvrsat_ug, keyed by company (args[0])
 * and code (args[7]). The constructor reads settings through IniXml and opens the JDBC connection
 * held in con. It then builds the fields and calls popuni_polja to load the row, and lays
 * everything out with named XmFormLayout constraints. The OK button runs ctrl_flds and then
 * upd_data inside a manual transaction on con, and after a successful write protect_flds disables
 * the inputs. Closing the window closes con and calls parent.pomrefresh, so every database step
 * depends on the connection opened in the constructor.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

//Naziv programa: Korekcija vrsta sati 
public class Ug02p03_2 extends MyJFrame {
	// Deklaracije globalne za ovaj program
	public String w_prghelp      = "Ug02p03_2";
	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback value for
	 * each key; helpDirectory builds the path to the help PDF.
	 */
	public String helpDirectory  = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

    /**
     * Read once in the constructor to open con; none of them is used after that.
     */
    public String dbDriver       = "";
    public String dbUrl          = "";
    public String dbUser         = "";
    public String dbPassword     = "";
	/**
	 * The one connection shared by popuni_polja, upd_data and the OK handler, and closed by the
	 * window listener. If opening it fails it stays null, and every later use throws into the
	 * surrounding catch blocks.
	 */
	public Connection con;
	/**
	 * Copied from args[0] to args[7]. Later code reads only p_poduzece and p_sifra, and both go
	 * through Integer.parseInt, so they must hold decimal integers.
	 */
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	public String p_sifra      = "";
	JLabel poruka;
	/**
	 * Window that opened this one; its pomrefresh is called when this window closes.
	 */
	Ug02p03 parent;
	/**
	 * Points to this so the anonymous listeners can hide the window and send it events.
	 */
	Ug02p03_2 frame;
	/**
	 * Carries the exception message from upd_data back to the OK handler, which throws it again to
	 * start the rollback.
	 */
	String    werrmsg    = "";
    /**
     * Editable values of the row; each field gets its own formatter in the constructor, and the
     * four tax code fields are also bound to the combo boxes below.
     */
    JFormattedTextField w_sifvrsat,
                        w_nazsat,                        
                        w_virtip,
                        w_osob,
                        w_idd , 
                        w_sifst, w_sifpri, w_benefs ,w_nacinisp;
    JCheckBox b_vrstsat     ,
    		  b_tipvir      ,
    		  b_iznetpl     ,
    		  b_minrad      ,
    		  b_satnica     , 
    		  b_sti         ,
    		  b_efisat      ,
    		  b_dalisati    ,
    		  b_aktiv        ; 
    /**
     * Each combo is built around one of the code fields w_sifst, w_sifpri, w_benefs, w_nacinisp
     * with a width argument of 75.
     */
    Tstjepri_Combo CTstjepri; 
    Tpridop_Combo  CTpridop;
    Tbenefs_Combo  CTbenefs;
    Tnacisp_Combo  CTnacisp;
    JLabel l_sifst=null, l_sifpri = null, l_benefs = null, l_nacinisp = null;

    /**
     * Expects at least eight entries in args, with args[7] holding the numeric code of the row to
     * edit; a shorter array throws before the window is built.
     */
    public Ug02p03_2(String[] args,Ug02p03 prnt) {
        super.setTitle("Mijenjanje vrsta sati");
        frame  = this;
        parent = prnt;
		p_poduzece      = args[0];
		p_nivo          = args[1];
		p_skladiste     = args[2];
		p_trgovina      = args[3];
		p_godina        = args[4];
		p_status        = args[5];
		p_operater      = args[6];
		p_sifra         = args[7];
		// ucitavanje inicijalizacije
		try {
		    // A failure here is only printed, and the lookups below still run.
		    IniXml.IniXml();
		} catch (Exception ep) {
		    ep.printStackTrace();
		}
        helpDirectory   = IniXml.opcije.get("helpDirectory" ,"N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory" ,"N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath" ,"N/A");
        // SQLConnect
        dbDriver        = IniXml.opcije.get("dbDriver" ,"N/A");
        dbUrl           = IniXml.opcije.get("dbUrl" ,"N/A");
        dbUser          = IniXml.opcije.get("dbUser" ,"N/A");
        dbPassword      = IniXml.opcije.get("dbPassword" ,"N/A");
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name so DriverManager can find it for the URL below.
            Class.forName(databaseDriverName).newInstance();
            String url = dbUrl ;
            String username = dbUser;
            String password = dbPassword;
            con = DriverManager.getConnection(url, username, password);
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        // Closing in any way (title bar or the Izlaz button) ends up here. Both steps sit in their
        // own try blocks, so a null con does not stop the parent refresh.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) { }
                try {
                    parent.pomrefresh();
                } catch (Exception e1) { }
           }
         });
        this.setSize(1250, 600);
        Fun.center(this); 
        // These formats print whole numbers without grouping or decimals, so the field text can
        // later be passed straight to Integer.parseInt.
        DecimalFormat  f_sifra  = new DecimalFormat("##0");
        DecimalFormat  f_vir    = new DecimalFormat("#0");
        DecimalFormat  f_idd    = new DecimalFormat("#0");
        DecimalFormat  f_sifra4 = new DecimalFormat("###0");
        MaskFormatter f_naziv = null; 
        MaskFormatter f_osob  = null;
        try {
            // The '*' mask accepts any character in 30 and 5 fixed positions. MaskFormatter fills
            // unused positions with spaces, which is why ctrl_flds and upd_data trim these texts.
            f_naziv = new MaskFormatter ("******************************");
            f_osob  = new MaskFormatter ("*****");
        } catch (ParseException e1) { }
        w_sifvrsat     = new JFormattedTextField(f_sifra);
        w_nazsat       = new JFormattedTextField(f_naziv);
        w_virtip       = new JFormattedTextField(f_vir);
        w_osob         = new JFormattedTextField(f_osob);
        w_idd          = new JFormattedTextField(f_idd);
        w_sifst        = new JFormattedTextField(f_sifra4);
        w_sifpri       = new JFormattedTextField(f_sifra4);
        w_benefs       = new JFormattedTextField(f_sifra4);
        w_nacinisp     = new JFormattedTextField(f_sifra4);
        b_vrstsat      = new JCheckBox();
        b_tipvir       = new JCheckBox();
        b_iznetpl      = new JCheckBox();
        b_minrad       = new JCheckBox();
        b_satnica      = new JCheckBox();
        b_sti          = new JCheckBox();
        b_efisat       = new JCheckBox();
        b_dalisati     = new JCheckBox();
        b_aktiv        = new JCheckBox();
        // The key comes from p_sifra and the field is disabled, so the code cannot be changed
        // here; upd_data reads it back for the WHERE clause.
        w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
        w_sifvrsat.setEnabled(false);
        w_nazsat.setValue(new String());
        w_virtip.setValue(new Integer(0));
        w_osob.setValue(new String());
        w_idd.setValue(new Integer(0));        
        b_vrstsat.setSelected(false);
        b_tipvir.setSelected(false);
        b_iznetpl.setSelected(false);
        b_minrad.setSelected(false);
        b_satnica.setSelected(false);
        b_sti.setSelected(false);
        b_efisat.setSelected(false);
        b_dalisati.setSelected(false);
        // New and cleared forms start with the row marked active; popuni_polja overwrites this
        // from the table.
        b_aktiv.setSelected(true);
        JLabel l_sifvrsat     = new JLabel(Fun.Convert("[ifra vrste sati"));
        JLabel l_nazsat       = new JLabel(Fun.Convert("Naziv vrste sati"));
        JLabel l_vrstsat      = new JLabel(Fun.Convert("Ulazi u bruto"));
        JLabel l_tipvir       = new JLabel(Fun.Convert("Ulazi u prosjek"));
        JLabel l_iznetpl      = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
        JLabel l_minrad       = new JLabel(Fun.Convert("Ulazi u minuli rad"));
        JLabel l_satnica      = new JLabel(Fun.Convert("Ulazi u satnicu"));
        JLabel l_sti          = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
        JLabel l_efisat       = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
        JLabel l_virtip       = new JLabel(Fun.Convert("Tip virmana"));
        JLabel l_osob         = new JLabel(Fun.Convert("Osnova obra~una"));
        JLabel l_idd          = new JLabel(Fun.Convert("Stupac u IDD-u"));
        JLabel l_dalisati     = new JLabel(Fun.Convert("Ulazi u sate u OP"));
        JLabel l_aktiv        = new JLabel(Fun.Convert("Aktivna vrsta sati"));
        // porez na sate
        l_sifst        = new JLabel(Fun.Convert("Stjecatelj primitka"));
        l_sifpri       = new JLabel(Fun.Convert("Primitak"));
        l_benefs       = new JLabel(Fun.Convert("Beneficirani sta\u017e"));
        l_nacinisp     = new JLabel(Fun.Convert("Na\u010din isplate"));

        // Links each label to its input so the label's mnemonic and accessibility info point to
        // that field.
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
        // porez na sate
        l_sifst.setLabelFor(w_sifst);
        l_sifpri.setLabelFor(w_sifpri);
        l_benefs.setLabelFor(w_benefs);
        l_nacinisp.setLabelFor(w_nacinisp);
        l_aktiv.setLabelFor(b_aktiv);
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
        // porez na sate
        w_sifst.setToolTipText(Fun.Convert("\u0160ifra stjecatela primitka"));
        w_sifpri.setToolTipText(Fun.Convert("\u0160ifra primitka"));
        w_benefs.setToolTipText(Fun.Convert("\u0160ifra beneficiranog sta\u017ea"));
        w_nacinisp.setToolTipText(Fun.Convert("\u0160ifra na\u010dina isplate"));
        b_aktiv.setToolTipText(Fun.Convert("Da li je vrsta sati aktivna? \n" +
        		                           " Ako je ozna\u010dite kao neaktivnu, kod odabira u unosu sati za radnika ne\u0107e se prikazivati."));
        // Column counts size the fields to the lengths that ctrl_flds and upd_data enforce, for
        // example 30 for the name and 5 for osob.
        w_sifvrsat.setColumns(3);
        w_nazsat.setColumns(30);
        w_virtip.setColumns(2);
        w_osob.setColumns(5);
        w_idd.setColumns(2);
        w_sifst.setColumns(4);
        w_sifpri.setColumns(4);
        w_benefs.setColumns(2);
        w_nacinisp.setColumns(2);
        // Built after the code fields exist, because each combo receives its field in the
        // constructor call.
        CTstjepri             = new Tstjepri_Combo(w_sifst,75);
        CTpridop              = new Tpridop_Combo(w_sifpri,75);
        CTbenefs              = new Tbenefs_Combo(w_benefs,75);
        CTnacisp              = new Tnacisp_Combo(w_nacinisp,75);
        // Must run after con is opened and all fields exist; it replaces the defaults set above
        // with the stored values.
        popuni_polja();
        w_nazsat.requestFocusInWindow();
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Messages show in dark green, and a single space keeps the label's height when there is
        // no message.
        poruka.setForeground(Color.green.darker());
        final JPanel textControlsPane = new JPanel();
        final JButton  wok          = new JButton("OK");
        final JButton  wcancel      = new JButton(Fun.Convert("Clear"));
        final JButton  wizlaz       = new JButton(Fun.Convert("Izlaz"));
        final JButton  whelp        = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel .setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Turns off auto-commit so upd_data runs as one transaction. It commits on success; on any
        // exception it rolls back and shows the message. Auto-commit is switched back on in both
        // paths.
        wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  poruka.setText(" ");
                  if(ctrl_flds() == true) {
                     try {
                         con.setAutoCommit(false);
                         // upd_data catches its own exceptions and returns false, so this throw
                         // with werrmsg is what reaches the rollback branch.
                         if (!upd_data()) throw new Exception(werrmsg);
                         con.commit();
                      } catch (Exception sqle) {
                          try {
                            con.rollback(); 
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());   
                          } catch (Exception e1) { }
                      }
                      // Runs after both the commit and the rollback path, so later reads on con go
                      // back to auto-commit.
                      try {
                          con.setAutoCommit(true);
                      } catch (Exception e1) { }
                  }
              }
        });
        // Resets the editable values only; the fields keep their enabled state and w_sifvrsat
        // keeps the key.
        wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  clear_data();
              }
        });
        wizlaz.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  // Hides the frame and then sends it WINDOW_CLOSING, so the listener above closes
                  // con and refreshes the parent just as if the title bar close had been used.
                  SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                          frame.setVisible(false);
                          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                      }
                  });
              }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Single-element command: helpDirectory, a slash and w_prghelp with ".pdf", for
                // example "<helpDirectory>/Ug02p03_2.pdf", handed to Fun.run.
                String [] cmd =
                    {
                      helpDirectory + "/" + w_prghelp + ".pdf"
                     };
                try {
                    Fun.run(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Holds the message label in a 590 by 20 box just above the buttons.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // Each name refers to the name given to textControlsPane.add, and "form" means the panel
        // itself. Rows stack 12 pixels apart under l_sifvrsat, and inputs line up on
        // w_sifvrsat.left, which starts 8 pixels right of the l_iznetpl label. The buttons sit 8
        // pixels above the bottom, with wcancel ending 2 pixels left of centre.
        String[] constraints = new String[] {
                "l_sifvrsat.top=form.top+20",
                "l_sifvrsat.left=form.left+20",
                "w_sifvrsat.vcenter=l_sifvrsat.vcenter",
                "w_sifvrsat.left=l_iznetpl.right+8",

                "l_nazsat.top=l_sifvrsat.bottom+12",
                "l_nazsat.left=l_sifvrsat.left",
                "w_nazsat.vcenter=l_nazsat.vcenter",
                "w_nazsat.left=w_sifvrsat.left",

                "l_vrstsat.top=l_nazsat.bottom+12",
                "l_vrstsat.left=l_sifvrsat.left",
                "b_vrstsat.vcenter=l_vrstsat.vcenter",
                "b_vrstsat.left=w_sifvrsat.left",

                "l_tipvir.top=l_vrstsat.bottom+12",
                "l_tipvir.left=l_sifvrsat.left",
                "b_tipvir.vcenter=l_tipvir.vcenter",
                "b_tipvir.left=w_sifvrsat.left",

                "l_iznetpl.top=l_tipvir.bottom+12",
                "l_iznetpl.left=l_sifvrsat.left",
                "b_iznetpl.vcenter=l_iznetpl.vcenter",
                "b_iznetpl.left=w_sifvrsat.left",

                "l_minrad.top=l_iznetpl.bottom+12",
                "l_minrad.left=l_sifvrsat.left",
                "b_minrad.vcenter=l_minrad.vcenter",
                "b_minrad.left=w_sifvrsat.left",
                
                "l_satnica.top=l_minrad.bottom+12",
                "l_satnica.left=l_sifvrsat.left",
                "b_satnica.vcenter=l_satnica.vcenter",
                "b_satnica.left=w_sifvrsat.left",

                "l_sti.top=l_satnica.bottom+12",
                "l_sti.left=l_sifvrsat.left",
                "b_sti.vcenter=l_sti.vcenter",
                "b_sti.left=w_sifvrsat.left",
                
                "l_efisat.top=l_sti.bottom+12",
                "l_efisat.left=l_sifvrsat.left",
                "b_efisat.vcenter=l_efisat.vcenter",
                "b_efisat.left=w_sifvrsat.left",                
                           
                "l_virtip.top=l_efisat.bottom+12",
                "l_virtip.left=l_sifvrsat.left",
                "w_virtip.vcenter=l_virtip.vcenter",
                "w_virtip.left=w_sifvrsat.left",
                
                "l_osob.top=l_virtip.bottom+12",
                "l_osob.left=l_sifvrsat.left",
                "w_osob.vcenter=l_osob.vcenter",
                "w_osob.left=w_sifvrsat.left",
                
                "l_idd.top=l_osob.bottom+12",
                "l_idd.left=l_sifvrsat.left",
                "w_idd.vcenter=l_idd.vcenter",
                "w_idd.left=w_sifvrsat.left",
                
                "l_dalisati.top=l_idd.bottom+12",
                "l_dalisati.left=l_sifvrsat.left",
                "b_dalisati.vcenter=l_dalisati.vcenter",
                "b_dalisati.left=w_sifvrsat.left",
                
                // PNP na sate
                "l_sifst.top=l_dalisati.bottom+12",
                "l_sifst.left=l_idd.left",
                "w_sifst.vcenter=l_sifst.vcenter",
                "w_sifst.left=w_idd.left",
                "CTstjepri.vcenter=w_sifst.vcenter",
                "CTstjepri.left=w_sifst.right+8",
                

                "l_sifpri.top=l_sifst.bottom+12",
                "l_sifpri.left=l_sifst.left",
                "w_sifpri.vcenter=l_sifpri.vcenter",
                "w_sifpri.left=w_idd.left",
                "CTpridop.vcenter=w_sifpri.vcenter",
                "CTpridop.left=w_sifpri.right+8",

                "l_benefs.top=l_sifpri.bottom+12",
                "l_benefs.left=l_sifpri.left",
                "w_benefs.vcenter=l_benefs.vcenter",
                "w_benefs.left=w_idd.left",
                "CTbenefs.vcenter=w_benefs.vcenter",
                "CTbenefs.left=CTpridop.left",
                
                "l_nacinisp.top=l_benefs.bottom+12",
                "l_nacinisp.left=l_benefs.left",
                "w_nacinisp.vcenter=l_nacinisp.vcenter",
                "w_nacinisp.left=w_benefs.left",
                "CTnacisp.vcenter=w_nacinisp.vcenter",
                "CTnacisp.left=CTpridop.left",
                "l_aktiv.top=l_nacinisp.bottom+12",
                "l_aktiv.left=l_benefs.left",
                "b_aktiv.vcenter=l_aktiv.vcenter",
                "b_aktiv.left=w_benefs.left",

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=wcancel.left-4",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.right=form.hcenter-2",
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wcancel.right+4",
                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right+4",

                };
        // Components are found by the names passed to add, so a constraint naming a component that
        // was never added cannot be placed.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_sifvrsat", l_sifvrsat);
        textControlsPane.add("w_sifvrsat", w_sifvrsat);
        textControlsPane.add("l_nazsat", l_nazsat);
        textControlsPane.add("w_nazsat", w_nazsat);
        textControlsPane.add("l_vrstsat", l_vrstsat);
        textControlsPane.add("b_vrstsat", b_vrstsat);
        textControlsPane.add("l_tipvir", l_tipvir);
        textControlsPane.add("b_tipvir", b_tipvir);
        textControlsPane.add("l_iznetpl", l_iznetpl);
        textControlsPane.add("b_iznetpl", b_iznetpl);
        textControlsPane.add("l_minrad", l_minrad);
        textControlsPane.add("b_minrad", b_minrad);
        textControlsPane.add("l_satnica", l_satnica);
        textControlsPane.add("b_satnica", b_satnica);
        textControlsPane.add("l_sti", l_sti);
        textControlsPane.add("b_sti", b_sti);
        textControlsPane.add("l_efisat", l_efisat);
        textControlsPane.add("b_efisat", b_efisat);
        textControlsPane.add("l_virtip", l_virtip);
        textControlsPane.add("w_virtip", w_virtip);
        textControlsPane.add("l_osob", l_osob);
        textControlsPane.add("w_osob", w_osob);
        textControlsPane.add("l_idd", l_idd);
        textControlsPane.add("w_idd", w_idd);
        textControlsPane.add("l_dalisati", l_dalisati);
        textControlsPane.add("b_dalisati", b_dalisati);
        // PNP na sate
        textControlsPane.add("l_sifst", l_sifst);
        textControlsPane.add("w_sifst", w_sifst);

        textControlsPane.add("CTstjepri", CTstjepri);

        textControlsPane.add("l_sifpri", l_sifpri);
        textControlsPane.add("w_sifpri", w_sifpri);
        textControlsPane.add("CTpridop", CTpridop);

        textControlsPane.add("l_benefs", l_benefs);
        textControlsPane.add("w_benefs", w_benefs);
        textControlsPane.add("CTbenefs", CTbenefs);

        textControlsPane.add("l_nacinisp", l_nacinisp);
        textControlsPane.add("w_nacinisp", w_nacinisp);
        textControlsPane.add("CTnacisp", CTnacisp);
        textControlsPane.add("l_aktiv", l_aktiv);
        textControlsPane.add("b_aktiv", b_aktiv);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        // The constraint panel is the whole window content; the 300 by 300 preferred size does not
        // matter because setSize above fixes the frame at 1250 by 600.
        this.setContentPane(textControlsPane);
    }

    /**
     * Puts back the same defaults the constructor sets, plus zero for the four tax codes, and
     * moves focus to the name. It always returns true, and the Clear button ignores the result.
     */
    private boolean clear_data() {
        w_nazsat.setValue(new String());
        w_virtip.setValue(new Integer(0));
        w_osob.setValue(new String());
        w_idd.setValue(new Integer(0));
        // pnp na sate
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
        b_aktiv.setSelected(true);
        w_nazsat.requestFocus();
    	return true;    	
    }

    /**
     * Called only after a successful update, so the saved values can no longer be edited in this
     * window. Clear_data does not enable the fields again.
     */
    private void protect_flds() {
        w_nazsat.setEnabled(false);
        w_virtip.setEnabled(false);
        w_osob.setEnabled(false);
        w_idd.setEnabled(false);
        w_sifst.setEnabled(false); 
        w_sifpri.setEnabled(false);
        w_benefs.setEnabled(false);
        w_nacinisp.setEnabled(false);
        b_vrstsat.setEnabled(false);
        b_tipvir.setEnabled(false);
        b_iznetpl.setEnabled(false);
        b_minrad.setEnabled(false);
        b_satnica.setEnabled(false) ;
        b_sti.setEnabled(false);
        b_efisat.setEnabled(false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which moves focus to the field,
     * sets poruka and returns false. For example, a blank name with tip virmana 0 reports only the
     * name.
     */
    private boolean ctrl_flds() {
        if(w_nazsat.getText().trim().length() == 0) {
            w_nazsat.requestFocus();
            poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
            return false;
        }
        if (w_virtip.getText().trim().length() == 0) {
        	w_virtip.requestFocus();
        	poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
        	return false;
        }
        // Rejects texts longer than three characters before the parseInt below sees them.
        if (w_virtip.getText().trim().length() > 3) {
        	w_virtip.requestFocus();
        	poruka.setText(Fun.Convert("Tip virmana ne mo\u017ee biti du\u017ea od 2 mjesta ! "));
        	return false;
        }
        // A value of 0 counts as missing, the same as an empty field; for example "00" trims to
        // "00", parses to 0 and is rejected.
        if (Integer.parseInt(w_virtip.getText().trim()) == 0) {
        	w_virtip.requestFocus();
        	poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
        	return false;
        }
        if (w_osob.getText().trim().length() == 0) {
        	w_osob.requestFocus();
        	poruka.setText(Fun.Convert("Unos osnove obra~una je obavezan ! "));
        	return false;        	
        }
        if (w_osob.getText().trim().length() > 5) {
        	w_osob.requestFocus();
        	poruka.setText(Fun.Convert("Osnova obra~una ne mo\u017ee biti du\u017ea od 5 mjesta ! "));
        	return false;        	
        }
        // A blank IDD column passes this check; only texts longer than two characters fail.
        if (w_idd.getText().trim().length() > 2) {
        	w_idd.requestFocus();
        	poruka.setText(Fun.Convert("Pozicija u IDD-u ne mo\u017ee biti du\u017ea od 2  mjesta ! "));
        	return false;        	
        }      
        // porez na sate
        if (w_sifpri.getText().trim().length() == 0) {
    	   return false;        	
        }
        if (w_benefs.getText().trim().length() == 0) {
    	   w_benefs.requestFocus();
    	   poruka.setText(Fun.Convert("Unos obavezan ! "));
    	   return false;        	
        }
        if (w_nacinisp.getText().trim().length() == 0) {
    	   w_nacinisp.requestFocus();
    	   poruka.setText(Fun.Convert("Unos obavezan ! "));
    	   return false;        	
        }
        return true;
    }

    /**
     * Reads the row for p_poduzece and p_sifra. If there is no row, the fields keep their
     * constructor defaults. The tipvir column fills the b_tipvir check box, while virtip fills the
     * w_virtip text field.
     */
    private void popuni_polja() {
    	try {
    		String          sql    = "select " +
    		           "            nazsat  ,  vrstsat ,  tipvir  ,  iznetpl ,  minrad  ,  satnica ,  sti     ,  " +
    		           "            efisat  ,  virtip  ,  osob    ,  idd     ,  sifst   ,  sifpri  ,  benefs  ,  " +
    		           "            nacinisp,  aktiv     " +
    		           " from tvrsat_ug " +
    		           " where poduzece = ?" +
    		           "   and sifvrsat = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_sifra));
            ResultSet rs      = stmt_read.executeQuery();
            // The company and code pair is used as if it named one row; only the first result is
            // read.
            if(rs.next()) {
                w_nazsat.setValue(Fun.myGetString(rs,"nazsat"));
                w_virtip.setValue(new Integer(Fun.myGetInt(rs,"virtip")));
                w_osob.setValue(Fun.myGetString(rs,"osob"));
                w_idd.setValue(new Integer(Fun.myGetInt(rs,"idd")));
                w_sifst.setValue(new Integer(Fun.myGetInt(rs,"sifst")));
                w_sifpri.setValue(new Integer(Fun.myGetInt(rs,"sifpri")));
                w_benefs.setValue(new Integer(Fun.myGetInt(rs,"benefs")));
                w_nacinisp.setValue(new Integer(Fun.myGetInt(rs,"nacinisp")));
                // Only the stored value 1 ticks a box; 2, 0 or any other number leaves it clear,
                // which matches the 1/2 encoding upd_data writes.
                b_vrstsat.setSelected(Fun.myGetInt(rs,"vrstsat") == 1);
                b_tipvir.setSelected(Fun.myGetInt(rs,"tipvir") == 1);
                b_iznetpl.setSelected(Fun.myGetInt(rs,"iznetpl") == 1);
                b_minrad.setSelected(Fun.myGetInt(rs,"minrad") == 1);
                b_satnica.setSelected(Fun.myGetInt(rs,"satnica") == 1);
                b_sti.setSelected(Fun.myGetInt(rs,"sti") == 1);
                b_efisat.setSelected(Fun.myGetInt(rs,"efisat") == 1);
                b_aktiv.setSelected(Fun.myGetInt(rs,"aktiv") == 1);
            }
            rs.close();
            stmt_read.close();
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		Fun.ErrDialog(null, sqle.getLocalizedMessage());  
    	}
    }

  	/**
  	 * Writes every editable value back to the row named by company and code. Each check box is
  	 * stored as 1 when ticked and 2 when not. The placeholder order differs from the SELECT in
  	 * popuni_polja: virtip is the 7th parameter, between satnica and sti.
  	 */
  	private boolean upd_data() {
  		try {
  			PreparedStatement stmt = con.prepareStatement(
  		    		"update tvrsat_ug set  " +  
  		    	       " nazsat = ?, " +
  		    	       " vrstsat= ?, " +
  		    	       " tipvir = ?, " +
  		    	       " iznetpl= ?, " +
  		    	       " minrad = ?, " +
  		    	       " satnica= ?, " +
  		    	       " virtip = ?, " +
  		    	       " sti    = ?, " +
  		    	       " efisat = ?, " +
  		    	       " osob   = ?, " +
  		    	       " idd = ? , " +   
  		    	       "   sifst = ?   , sifpri = ?  , benefs = ?  , nacinisp = ?, " +
  		    	       " aktiv    = ? " +
  		    	        " where  poduzece= ? and  sifvrsat= ?");
        		   // The limits 30 and 5 match the mask lengths of w_nazsat and w_osob.
        		   Fun.safeSetString(stmt, 1, w_nazsat.getText().trim(),30);    
        		   stmt.setInt(2, b_vrstsat.isSelected() ? 1 : 2 );
                   stmt.setInt(3, b_tipvir.isSelected() ? 1 : 2 );
                   stmt.setInt(4, b_iznetpl.isSelected() ? 1 : 2 );
                   stmt.setInt(5,b_minrad.isSelected() ? 1 : 2 );
                   stmt.setInt(6,b_satnica.isSelected() ? 1: 2);
                   // Untrimmed text goes to parseInt, so this relies on the DecimalFormat field
                   // holding digits only; a parse failure falls into the catch below.
                   stmt.setInt(7, Integer.parseInt(w_virtip.getText()));
                   stmt.setInt(8,b_sti.isSelected() ? 1 : 2 );
                   stmt.setInt(9,b_efisat.isSelected() ? 1: 2);
                   Fun.safeSetString(stmt, 10, w_osob.getText().trim(),5);
                   stmt.setInt(11,Integer.parseInt(w_idd.getText()));
		           // porez na sate
				   stmt.setInt(12,Fun.Str2Int(w_sifst.getText()));
				   stmt.setInt(13,Fun.Str2Int(w_sifpri.getText()));
				   stmt.setInt(14,Fun.Str2Int(w_benefs.getText()));
				   stmt.setInt(15,Fun.Str2Int(w_nacinisp.getText()));
  			       stmt.setInt(16,b_aktiv.isSelected() ? 1: 2);
	  		       // where dio
	  		       stmt.setInt  (17, Integer.parseInt(p_poduzece));
                   // The key comes from the disabled w_sifvrsat, whose "##0" format printed
                   // p_sifra without separators, for example 12 becomes "12".
                   stmt.setInt  (18, Integer.parseInt(w_sifvrsat.getText()));
                   stmt.executeUpdate();
                   stmt.close();
                   // Runs only after executeUpdate returns; the caller commits afterward, so a
                   // later commit failure still leaves the fields disabled.
                   protect_flds();
                   poruka.setText("Podaci a\u017eurirani");
                   return true;
  		} catch (Exception sqle) {
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
  			werrmsg = sqle.getLocalizedMessage();
  			return false;
  		}
  	}

	/**
	 * With the extra Ug02p03 parameter this is not a JVM entry point; callers invoke it directly
	 * to build and show the window.
	 */
	public static void main(String[] args, Ug02p03 prnt) {
		Ug02p03_2 frm = new Ug02p03_2(args, prnt);
		frm.setVisible(true);

	}
}
