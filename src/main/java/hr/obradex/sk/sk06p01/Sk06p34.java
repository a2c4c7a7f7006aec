/*
 * Shows a Swing form that collects the options for a report of open items on a date, then hands
 * them to one of three report classes. The constructor reads seven positional arguments and the
 * IniXml settings, opens one JDBC connection, and builds and lays out every field. That connection
 * is shared by the account and partner lookups, by the saved y-offset preference and by both close
 * paths. The + and - buttons fill two lists with "code - name" entries built by GetNazkon and
 * GetNazpart. Each print button saves the y-offset, then passes the 24-slot array from GetParams
 * to its report class.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Sk06p34 extends MyJFrame implements ActionListener 
{    
   
	/**
	 * Serves twice: as the program key under which the y-offset preference is stored and read, and
	 * as the base name of the help PDF opened by Pomoć.
	 */
	String w_prghelp = "Sk06p34";
	
    /**
     * These are filled from the IniXml options in the constructor, falling back to "N/A".
     * dateFormat falls back to dd/MM/yyyy and is used both to parse the date fields and to format
     * them in GetParams, so both sides always use the same pattern.
     */
    String helpDirectory    = "";
    String databaseDirectory = "";
    String sNameOfPdf       = "";
    String acrobatpath      = "";
    String pdfDirectory     = "";
    String dbDriver         = "";
    String dbUrl            = "";
    String dbUser           = "";
    String dbPassword       = "";
    String dateFormat       = "";
    
    /**
     * Opened once in the constructor and used by the lookups, the user-property calls and both
     * close paths. If loading the driver or connecting fails, the exception is only printed and
     * con is left null.
     */
    Connection con; 
    
      /**
       * Kept so listener code can pass the window as the parent of error dialogs, since inside an
       * anonymous listener "this" is the listener.
       */
      JFrame frame;
                                     // params
    String p_poduzece  = "0";        //  1
    /**
     * Together with p_poduzece these hold args[0..6] in order, and GetParams copies them unchanged
     * into par[0..6]. p_poduzece is also the company key given to the combos and to both lookup
     * queries.
     */
    String p_nivo      = "0";        //  2
    String p_skladiste = "0";        //  3
    String p_trgovina  = "0";        //  4
    String p_godina    = "0";        //  5
    String p_status    = "0";        //  6
    String p_operater  = "";         //  7
                                     
   
     // components
    JLabel   poruka;
    
    /**
     * Each combo is built around its matching code field (w_konto, w_kontodo, w_partner,
     * w_partnerdo), with width 15 and the company.
     */
    Tkonto_ComboSk   Ckonto, Ckontodo;
    Tpartner_Combo   Cpartner, Cpartnerdo;

    /**
     * w_konto and w_partner have two roles: their text is the lower range bound sent by GetParams,
     * and it is also the code the + buttons look up and add to the lists.
     */
    JFormattedTextField w_datumod, w_datumdo, w_konto, w_kontodo, w_partner, w_partnerdo;
    JCheckBox b_redpovezi;
    JFormattedTextField w_iznosod, w_iznosdo;
    JFormattedTextField w_tippart, w_pomaky;
    JComboBox fontsizeCombo;

    /**
     * The models hold only strings produced by GetNazkon and GetNazpart. GetParams sends just the
     * first six characters of each entry, which is the code part of "code - name".
     */
    DefaultListModel klistModel, plistModel;
    JList klist, plist;
    JScrollPane kpane, ppane;
    JButton wkplus, wkminus, wpplus, wpminus;
    
    /**
     * Read by GetParams into par[22] as "1" or "0".
     */
    public JCheckBox b_datumd;
    
    /**
     * Expects at least seven arguments, or the first missing args index throws
     * ArrayIndexOutOfBoundsException. Settings must be read and the connection opened before the
     * fields are built, because the y-offset default is loaded through con.
     */
    public Sk06p34(String[] args) 
    {
        super.setTitle  (     "Listanje izvoda otvorenih stavaka na dan - IV");
        frame = this;
       

        p_poduzece  = args[ 0];   //  1       
        p_nivo      = args[ 1];   //  2       
        p_skladiste = args[ 2];   //  3       
        p_trgovina  = args[ 3];   //  4       
        p_godina    = args[ 4];   //  5       
        p_status    = args[ 5];   //  6       
        p_operater  = args[ 6];   //  7       
        
    	   // The option reads below depend on this load. A failure is only printed, and
    	   // construction continues.
    	   try{
                IniXml.IniXml();
           }catch (Exception ep) { ep.printStackTrace(); }

           helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver         = IniXml.opcije.get("dbDriver","N/A");
           dbUrl            = IniXml.opcije.get("dbUrl","N/A");
           dbUser           = IniXml.opcije.get("dbUser","N/A");
           dbPassword       = IniXml.opcije.get("dbPassword","N/A");
           dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        try
        {
            String databaseDriverName = dbDriver;
                   // Loads the JDBC driver class named in the settings so DriverManager can find
                   // it for dbUrl.
                   Class.forName (databaseDriverName).newInstance();
                   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                   
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        // Closing from the title bar goes through here. The Izlaz button closes con itself,
        // because dispose() alone does not raise windowClosing.
        addWindowListener( new WindowAdapter()
        {
                public void windowClosing( WindowEvent e ){
                    try{
                        // The connection is closed when the window is closed from the title
                        // bar, or by the Izlaz button.
                        con.close();
                      } catch (Exception sqle){ sqle.printStackTrace();
                                              System.out.println(sqle.getMessage());
                      }
                }
        } );
                
      
        // Codes are whole numbers with no grouping, so getText gives plain digits like "1200" that
        // Long.parseLong in the lookups accepts. Amounts show two decimals with grouping, and the
        // offset shows two decimals.
        DecimalFormat konto  = new DecimalFormat("#####0");
        DecimalFormat partner= new DecimalFormat("#####0");
        DecimalFormat iznos  = new DecimalFormat("###,###,##0.00");
        DecimalFormat pomak  = new DecimalFormat("####.00");
        
        MaskFormatter  tippart = null;
        try {
	        // A single "*" mask accepts exactly one character of any kind, so the partner-type
	        // field holds one character.
	        tippart = new MaskFormatter("*");
	    } catch (ParseException e2) {
	        e2.printStackTrace();
	    };

        w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_partner   = new JFormattedTextField(partner);
        w_partnerdo = new JFormattedTextField(partner);
        w_konto     = new JFormattedTextField(konto);
        w_kontodo   = new JFormattedTextField(konto);
        b_redpovezi = new JCheckBox();
        w_iznosod   = new JFormattedTextField(iznos);
        w_iznosdo   = new JFormattedTextField(iznos);
        w_tippart   = new JFormattedTextField(tippart);
        w_pomaky    = new JFormattedTextField(pomak);
        
        Cpartner    = new Tpartner_Combo(w_partner,  15, p_poduzece);
        Cpartnerdo  = new Tpartner_Combo(w_partnerdo,15, p_poduzece);
        Ckonto      = new Tkonto_ComboSk(w_konto,    15, p_poduzece);
        Ckontodo    = new Tkonto_ComboSk(w_kontodo,  15, p_poduzece);
        
        fontsizeCombo = new JComboBox();
        // The eight sizes are offered as strings. Index 4 selects "10", and GetParams sends the
        // selected item as par[19].
        fontsizeCombo.addItem(Fun.Convert( "6" ));
        fontsizeCombo.addItem(Fun.Convert( "7" ));
        fontsizeCombo.addItem(Fun.Convert( "8" ));
        fontsizeCombo.addItem(Fun.Convert( "9" ));
        fontsizeCombo.addItem(Fun.Convert( "10" ));
        fontsizeCombo.addItem(Fun.Convert( "12" ));
        fontsizeCombo.addItem(Fun.Convert( "14" ));
        fontsizeCombo.addItem(Fun.Convert( "16" ));
        fontsizeCombo.setSelectedIndex(4);

        // Both dates start at today. Code fields start at 0, which GetParams treats like an empty
        // field and leaves out of par[9], par[10], par[12] and par[13].
        w_datumod.setValue( new Date() );
        w_datumdo.setValue( new Date() );
        w_partner.setValue( new Integer(0));
        w_partnerdo.setValue(new Integer(0));
        w_konto.setValue(new Integer(0));
        w_kontodo.setValue(new Integer(0));
        b_redpovezi.setSelected(false);

        // The default range 0.01 to 999999999999.99 leaves only zero and negative amounts outside.
        // GetParams sends the displayed text, for example "999,999,999,999.99" with separators per
        // the default locale, not the double.
        w_iznosod.setValue(new Double(0.01));
        w_iznosdo.setValue(new Double(999999999999.99));
        w_tippart.setValue(new String(" "));
        // Reads this operator's saved offset for this program under key IOS3POMY. A value that
        // parses to 0 becomes 60, so a first run shows 60.00.
        double pomaky=MyDouble.parseDouble(Fun.getUserProp(con,p_operater,w_prghelp,"IOS3POMY").trim());
        if (pomaky==0.0) {
        	pomaky=60.0;
        }
        w_pomaky.setValue(new Double(pomaky));
        
        wkplus      = new JButton("+");
        wkminus     = new JButton("-");
        wpplus      = new JButton("+");
        wpminus     = new JButton("-");

        klistModel  = new DefaultListModel();
        plistModel  = new DefaultListModel();
        klist       = new JList(klistModel);
        plist       = new JList(plistModel);
        kpane       = new JScrollPane(klist);
        ppane       = new JScrollPane(plist);

        JLabel l_datumod    = new JLabel(Fun.Convert( "Datum za listanje izvoda" ));
        JLabel l_datumdo    = new JLabel(Fun.Convert( "Do datuma" )); 

        JLabel l_konto      = new JLabel(Fun.Convert( "Od Konta" ));
        JLabel l_kontodo    = new JLabel(Fun.Convert( "Do Konta" ));

        JLabel l_partner    = new JLabel(Fun.Convert( "Od Partnera" ));
        JLabel l_partnerdo  = new JLabel(Fun.Convert( "Do Partnera" ));
        
        JLabel l_redpovezi  = new JLabel(Fun.Convert( "Red po vezi" ));
        JLabel l_iznosod    = new JLabel(Fun.Convert( "Iznos od" ));
        JLabel l_iznosdo    = new JLabel(Fun.Convert( "do" ));
        JLabel l_tippart    = new JLabel(Fun.Convert( "Tip partnera" ));
        JLabel l_font       = new JLabel(Fun.Convert( "Veli~ina slova" ));
        JLabel l_pomaky     = new JLabel("Pomak po y");

        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_konto.setLabelFor(w_konto);
        l_kontodo.setLabelFor(w_kontodo);
        l_partner.setLabelFor(w_partner);
        l_partnerdo.setLabelFor(w_partnerdo);
        l_redpovezi.setLabelFor(b_redpovezi);
        l_iznosod.setLabelFor(w_iznosod);
        l_iznosdo.setLabelFor(w_iznosdo);
        l_tippart.setLabelFor(w_tippart);
        l_font.setLabelFor(fontsizeCombo);
        l_pomaky.setLabelFor(w_pomaky);
        
        w_datumod.setToolTipText( Fun.Convert( "Od datuma dugovanja" ));
        w_datumdo.setToolTipText( Fun.Convert( "Do datuma dugovanja" ));
        w_konto.setToolTipText  ( Fun.Convert( "Od {ifre konta" )); 
        w_kontodo.setToolTipText( Fun.Convert( "Do {ifre konta" ));
        w_partner.setToolTipText( Fun.Convert( "Od {ifre partnera" )); 
        w_partnerdo.setToolTipText( Fun.Convert( "Do {ifre partnera" ));
        wkplus.setToolTipText   ( Fun.Convert( "Dodaj konto" )); 
        wkminus.setToolTipText  ( Fun.Convert( "Obri{i konto" ));
        wpplus.setToolTipText   ( Fun.Convert( "Dodaj kupca" ));
        wpminus.setToolTipText  ( Fun.Convert( "Obri{i kupca" ));  
        b_redpovezi.setToolTipText (Fun.Convert( "Da li sumirati stavke po jednoj vezi" ));
        w_iznosod.setToolTipText( Fun.Convert( "Uklju~i dugovanja ve}a od iznosa" ));  
        w_iznosdo.setToolTipText( Fun.Convert( "Uklju~i dugovanja manja od iznosa" ));
        w_tippart.setToolTipText( Fun.Convert( "Za tip partnera (prazno za sve tipove)" ));
        w_pomaky.setToolTipText( "Pomak po y osi (15 je pribli\u017eno jedan red)" ); 
        fontsizeCombo.setToolTipText( Fun.Convert( "Veli~ina fonta na listi (tekst poruke, iznosi ...)" ));
        
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_konto.setColumns(6);
        w_kontodo.setColumns(6);
        w_partner.setColumns(6);
        w_partnerdo.setColumns(6);
        w_iznosod.setColumns(10);
        w_iznosdo.setColumns(10);
        w_tippart.setColumns(1);
        w_pomaky.setColumns(7);

        w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
        w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
        w_pomaky.setHorizontalAlignment(JTextField.RIGHT);

        // Unlike the other controls this is created next to its label. Its state becomes par[22].
        b_datumd = new JCheckBox(); b_datumd.setSelected(false);
        JLabel l_datumd     = new JLabel("Po datumu dospije\u0107a ");
        b_datumd.setToolTipText("Listati po datumu dospije\u0107a");
        // The spaces give the status label an initial width. The print handlers reset it to a
        // blank after a report is started.
        poruka       = new JLabel("                                       "); 
        poruka.setHorizontalAlignment(JTextField.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
        
        // All three buttons send the same GetParams array but start different report classes. Only
        // the first has a mnemonic, along with Izlaz and Pomoć.
        JButton wstampa      = new JButton(Fun.Convert( "\u0160tampa" ));
        JButton wstampa2     = new JButton(Fun.Convert( "\u0160tampa V" ));
        JButton wstampa3     = new JButton(Fun.Convert( "\u0160tampa VI" ));
        JButton wizlaz       = new JButton(Fun.Convert( "Izlaz" ));
        JButton whelp        = new JButton(Fun.Convert( "Pomo\u0107"));
        
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        
        JPanel p = new JPanel();
        	   p.add(wstampa,  BorderLayout.CENTER);
        	   p.add(wizlaz,   BorderLayout.CENTER);
        	   p.add(whelp,     BorderLayout.CENTER);
        	   p.add(wstampa2,  BorderLayout.CENTER);
        	   p.add(wstampa3,  BorderLayout.CENTER);

        JPanel textControlsPane = new JPanel();

        // Each rule pins one edge or centre of a named component to another component or to the
        // form, with a pixel offset. The account block hangs from the form top, and the partner
        // block starts 40 above the form's vertical centre. The lower rows stack upward from the
        // button row p at the form bottom. kpane and ppane have both top and bottom pinned, so
        // they stretch to fill the gaps as the window resizes.
        String[] constraints = { 
                                    "l_datumod.top=form.top+20",
                                    "l_datumod.left=form.left+20",
                                    "w_datumod.vcenter=l_datumod.vcenter",
                                    "w_datumod.left=l_datumod.right+8",

                                    "l_konto.top=l_datumod.bottom+12",
                                    "l_konto.left=l_datumod.left",
                                    "w_konto.vcenter=l_konto.vcenter",
                                    "w_konto.right=Ckonto.left-4",
                                    "Ckonto.vcenter=l_konto.vcenter",
                                    "Ckonto.left=w_datumod.left",
                                    "Ckonto.right=wkplus.left-16",

                                    "l_kontodo.top=l_konto.bottom+12",
                                    "l_kontodo.left=l_konto.left",
                                    "w_kontodo.vcenter=l_kontodo.vcenter",
                                    "w_kontodo.left=w_konto.left",
                                    "Ckontodo.vcenter=l_kontodo.vcenter",
                                    "Ckontodo.left=w_kontodo.right+4",
                                    "Ckontodo.right=Ckonto.right",

                                    "wkminus.right=form.right-20",
                                    "wkminus.vcenter=Ckonto.vcenter",
                                    "wkplus.right=wkminus.left-4",
                                    "wkplus.vcenter=Ckonto.vcenter",

                                    "l_partner.top=form.vcenter-40",
                                    "l_partner.left=l_konto.left",
                                    "w_partner.vcenter=l_partner.vcenter",
                                    "w_partner.left=w_konto.left",
 
                                    "Cpartner.vcenter=l_partner.vcenter",
                                    "Cpartner.left=w_partner.right+4",
                                    "Cpartner.right=wpplus.left-16",

                                    "l_partnerdo.top=l_partner.bottom+12",
                                    "l_partnerdo.left=l_partner.left",
                                    "w_partnerdo.vcenter=l_partnerdo.vcenter",
                                    "w_partnerdo.left=w_konto.left",
                                    "Cpartnerdo.vcenter=l_partnerdo.vcenter",
                                    "Cpartnerdo.left=w_partnerdo.right+4",
                                    "Cpartnerdo.right=Cpartner.right",

                                    "wpminus.right=form.right-20",
                                    "wpminus.vcenter=Cpartner.vcenter",
                                    "wpplus.right=wpminus.left-4",
                                    "wpplus.vcenter=Cpartner.vcenter",
                            
                                    "kpane.top=l_kontodo.bottom+12",
                                    "kpane.left=l_kontodo.left",
                                    "kpane.right=Ckonto.right",
                                    "kpane.bottom=l_partner.top-12", 

                                    "ppane.top=l_partnerdo.bottom+12",
                                    "ppane.left=l_partner.left",
                                    "ppane.right=Cpartner.right",
                                    "ppane.bottom=l_redpovezi.top-8",
                                    "l_redpovezi.bottom=l_iznosod.top-8",
                                    "l_redpovezi.left=l_partner.left",
                                    "b_redpovezi.vcenter=l_redpovezi.vcenter",
                                    "b_redpovezi.left=l_redpovezi.right+10",
                                
                                    "l_iznosod.bottom=l_tippart.top-12",
                                    "l_iznosod.left=l_redpovezi.left",
                                    "w_iznosod.vcenter=l_iznosod.vcenter",
                                    "w_iznosod.left=b_redpovezi.left",
 
                                    "l_iznosdo.vcenter=l_iznosod.vcenter",
                                    "l_iznosdo.left=w_iznosod.right+16",
                                    "w_iznosdo.vcenter=l_iznosdo.vcenter",
                                    "w_iznosdo.left=l_iznosdo.right+8",

                                    "l_tippart.bottom=l_datumd.top-12",
                                    "l_tippart.left=l_partner.left",
                                    "w_tippart.vcenter=l_tippart.vcenter",
                                    "w_tippart.left=w_iznosod.left",
                                    
                                    "l_font.vcenter=l_tippart.vcenter",
                                    "l_font.left=w_tippart.right+30",
                                    "fontsizeCombo.vcenter=l_font.vcenter",
                                    "fontsizeCombo.left=l_font.right+8",
                                    
                                    "l_pomaky.vcenter=l_tippart.vcenter",
                                    "l_pomaky.left=fontsizeCombo.right+30",
                                    "w_pomaky.vcenter=l_tippart.vcenter",
                                    "w_pomaky.left=l_pomaky.right+8",

                                    "l_datumd.left=l_konto.left",
                                    "l_datumd.bottom=por.top-12",
                                    "b_datumd.vcenter=l_datumd.vcenter",
                                    "b_datumd.left=l_datumd.right+20",
                                    
                                    "por.bottom=p.top-4",
                                    "por.hcenter=form.hcenter",

                                    "p.bottom=form.bottom-8",
                                    "p.hcenter=form.hcenter",
                            };


       // Every name used in the rules must match a name passed to add below, or that rule cannot
       // place its component.
       XmFormLayout mfm = new XmFormLayout(constraints);                           

        // Add the components to the panel.
        textControlsPane.setLayout(mfm);
        // The first argument is the component's name in the constraint rules.
        textControlsPane.add("l_datumod",    l_datumod);         
        textControlsPane.add("w_datumod",    w_datumod);

        textControlsPane.add("l_konto",      l_konto);         
        textControlsPane.add("w_konto",      w_konto);         
        textControlsPane.add("Ckonto",       Ckonto);         
        textControlsPane.add("wkplus",       wkplus);
        textControlsPane.add("wkminus",      wkminus);

        textControlsPane.add("l_kontodo",    l_kontodo);         
        textControlsPane.add("w_kontodo",    w_kontodo);         
        textControlsPane.add("Ckontodo",     Ckontodo);         
        textControlsPane.add("l_partner",    l_partner);       
        textControlsPane.add("w_partner",    w_partner);
        textControlsPane.add("Cpartner",     Cpartner);         
        textControlsPane.add("wpplus",       wpplus);
        textControlsPane.add("wpminus",      wpminus);

        textControlsPane.add("l_partnerdo",  l_partnerdo);         
        textControlsPane.add("w_partnerdo",  w_partnerdo);         
        textControlsPane.add("Cpartnerdo",   Cpartnerdo);         
      
        textControlsPane.add("kpane",        kpane);
        textControlsPane.add("ppane",        ppane);

        textControlsPane.add("l_redpovezi",  l_redpovezi);  
        textControlsPane.add("b_redpovezi",  b_redpovezi);
        textControlsPane.add("l_iznosod",    l_iznosod);  
        textControlsPane.add("w_iznosod",    w_iznosod);
        textControlsPane.add("l_iznosdo",    l_iznosdo);  
        textControlsPane.add("w_iznosdo",    w_iznosdo);
        textControlsPane.add("l_tippart",    l_tippart);  
        textControlsPane.add("w_tippart",    w_tippart);
        textControlsPane.add("l_font",       l_font);         
        textControlsPane.add("fontsizeCombo",fontsizeCombo);
        textControlsPane.add("l_pomaky",     l_pomaky);         
        textControlsPane.add("w_pomaky",     w_pomaky);        
        textControlsPane.add("l_datumd",     l_datumd);
        textControlsPane.add("b_datumd",     b_datumd);

        textControlsPane.add("por",          por);
        textControlsPane.add("p",            p);

        // '+' and '-' typed in the field add/remove an entry in the list
        w_konto.addKeyListener(  new KeyListener() { 
        	// In KEY_TYPED events getKeyCode is always VK_UNDEFINED, so in practice only the typed
        	// character matters. Consuming the event keeps "+" or "-" out of the number field.
        	// Focus and caret are restored because the button handlers move focus to the combo.
        	public void keyTyped(KeyEvent e){
               	 if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
               		 wkminus.doClick();
               		 w_konto.requestFocus();
               		 w_konto.setCaretPosition(w_konto.getText().length());
               		 e.consume();
               	 } else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
               		 wkplus.doClick();
               		 w_konto.requestFocus();
                	 w_konto.setCaretPosition(w_konto.getText().length());
                	 e.consume();            		 
               	 }
               }
               public void keyPressed(KeyEvent e) {
               }
               public void keyReleased(KeyEvent e) {
               }
           }
        );
        
        // Same shortcut handling as for w_konto, driving wpplus and wpminus instead.
        w_partner.addKeyListener(  new KeyListener() { 
        	public void keyTyped(KeyEvent e){
               	 if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '-') {
               		 wpminus.doClick();
               		 w_partner.requestFocus();
               		 w_partner.setCaretPosition(w_partner.getText().length());
               		 e.consume();
               	 } else if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '+') {
               		 wpplus.doClick();
               		 w_partner.requestFocus();
                	 w_partner.setCaretPosition(w_partner.getText().length());
                	 e.consume();            		 
               	 }
               }
               public void keyPressed(KeyEvent e) {
               }
               public void keyReleased(KeyEvent e) {
               }
           }
        );
   
        // Turns the typed account code into its "code - name" entry and inserts it into the
        // account list. Text that is not a number, an account not found with kupdob 'K', and an
        // entry already listed all produce an empty or rejected result, so the handler just beeps.
        wkplus.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    
                	String konto  = w_konto.getText();
            	    konto  = GetNazkon(p_poduzece,konto);
            	    	
                	if (konto.equals("")||konto.equals("0")||alreadyInList(klistModel, konto)){ 
                		Toolkit.getDefaultToolkit().beep();
                	    Ckonto.requestFocusInWindow();
                	            	    	
                	} else {

                        // The entry goes after the current selection, or at the top when nothing
                        // is selected. For example, with index 2 selected the new entry goes to
                        // index 3 and becomes the selection.
                        int index = klist.getSelectedIndex();
                        if (index == -1) { //no selection, so insert at beginning
                            index = 0;
                        } else {           //add after the selected item
                            index++;
                        }
                        klistModel.insertElementAt
                            (konto, index);

                        wkminus.setEnabled(true);

                        Ckonto.requestFocusInWindow();

                        //Select the new item and make it visible.
                        klist.setSelectedIndex(index);
                        klist.ensureIndexIsVisible(index);
                	}
                }
            });
        
        // Removes the selected account and keeps a selection nearby so repeated presses keep
        // deleting. With three entries, removing index 2 leaves size 2, so index 1 is selected.
        // Removing the last entry disables the button until + enables it again.
        wkminus.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Remove whatever is selected.
                    int index = klist.getSelectedIndex();
                    if (index == -1) return; //nothing selected
                    klistModel.remove(index);

                    int size = klistModel.getSize();

                    if (size == 0) { //Nobody's left, disable firing.
                    	wkminus.setEnabled(false);
                    	
                    } else { //Select an index.
                        if (index == klistModel.getSize()) {
                            //removed item in last position
                            index--;
                        }

                        klist.setSelectedIndex(index);
                        klist.ensureIndexIsVisible(index);
                    }
                }
            });
        
        // Same flow as the account + button, but GetNazpart does the lookup, so any partner of the
        // company that exists is accepted.
        wpplus.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    
                	String partner  = w_partner.getText();
                	 	   partner  = GetNazpart(p_poduzece,partner);
                	    	
                	if (partner.equals("")||partner.equals("0")||alreadyInList(plistModel, partner)){ 
                		Toolkit.getDefaultToolkit().beep();
                	    Cpartner.requestFocusInWindow();
                	    
                	} else {                	

                        int index = plist.getSelectedIndex();
                        if (index == -1) { //no selection, so insert at beginning
                            index = 0;
                        } else {           //add after the selected item
                            index++;
                        }
                        plistModel.insertElementAt
                            (partner, index);

                        wpminus.setEnabled(true);

                        Cpartner.requestFocusInWindow();

                        //Select the new item and make it visible.
                        plist.setSelectedIndex(index);
                        plist.ensureIndexIsVisible(index);
                	}
                }
            });
        
        // Mirrors the account - handler for the partner list, including disabling when the list
        // becomes empty.
        wpminus.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                 int index = plist.getSelectedIndex();
                 if (index == -1) return; //nothing selected
                 plistModel.remove(index);

                 int size = plistModel.getSize();

                 if (size == 0) { //Nobody's left, disable firing.
                 	wpminus.setEnabled(false);
                 	
                 } else { //Select an index.
                     if (index == plistModel.getSize()) {
                         //removed item in last position
                         index--;
                     }

                     plist.setSelectedIndex(index);
                    plist.ensureIndexIsVisible(index);
                  }
                }
            });
        
        // The offset is saved before the report is built, so it is kept even if building the
        // report fails. A BMException is shown in a dialog over the frame, and any other exception
        // is only printed.
        wstampa.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    try{
                    	// Stored as the trimmed display text, which the constructor reads back and
                    	// parses on the next start.
                    	Fun.setUserProp(con,p_operater,w_prghelp,"IOS3POMY",w_pomaky.getText().trim());
                        Sk06p34_1 myprg   = new Sk06p34_1(GetParams());
                                                
                        try { myprg.wait(100); } catch (Exception ex) {}
                    // dodaj cekanje zavrsetka procesa    
                    

                       poruka.setText(Fun.Convert(" "));
                      } catch (BMException ep) {
                             Fun.ErrDialog(frame, ep.getMessage() );
                      } catch (Exception e) {
                             e.printStackTrace();
                      }
                 }
        });
          
        // Same as Štampa, but starts Sk06p34_2 with two extra null arguments.
        wstampa2.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    try{
                    	Fun.setUserProp(con,p_operater,w_prghelp,"IOS3POMY",w_pomaky.getText().trim());
                        Sk06p34_2 myprg   = new Sk06p34_2(GetParams(),null,null);
                                                
                        try { myprg.wait(100); } catch (Exception ex) {}
                    // dodaj cekanje zavrsetka procesa    
                    

                       poruka.setText(Fun.Convert(" "));
                      } catch (BMException ep) {
                             Fun.ErrDialog(frame, ep.getMessage() );
                      } catch (Exception e) {
                             e.printStackTrace();
                      }
                 }
        });
          

        // Same as Štampa V, but starts Sk06p34_3.
        wstampa3.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    try{
                    	Fun.setUserProp(con,p_operater,w_prghelp,"IOS3POMY",w_pomaky.getText().trim());
                        Sk06p34_3 myprg   = new Sk06p34_3(GetParams(),null,null);
                                                
                        try { myprg.wait(100); } catch (Exception ex) {}
                    // dodaj cekanje zavrsetka procesa    
                    

                       poruka.setText(Fun.Convert(" "));
                      } catch (BMException ep) {
                             Fun.ErrDialog(frame, ep.getMessage() );
                      } catch (Exception e) {
                             e.printStackTrace();
                      }
                 }
        });        
        
        // Hides the window, closes con and ignores any error from that, then disposes. Dispose
        // does not trigger windowClosing, so this close is the only one on this path.
        wizlaz.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                                                            
                    setVisible(false);
                    try {
                        con.close();
                    } catch (Exception e1) {}
                    dispose();

                }
            });
        
        // Opens helpDirectory/Sk06p34.pdf through Fun.run, which takes the command as a
        // one-element array. Errors are only printed.
        whelp.addActionListener(
                new ActionListener() {
                 public void actionPerformed(ActionEvent A) {
                     
                     String [] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
                     try {
					      Fun.run(ppp);
					 } catch (Exception e) {
					        e.printStackTrace();
					 }   
                 }
         });

        // The size is set before Fun.center so centering works on the final window size.
        setContentPane(textControlsPane);
        setSize(600,540);
       
        Fun.center(this);  
        setVisible(true);
        

     }
    
          /**
           * Builds the fixed 24-slot array the report classes read. Slots 0-6 are the start
           * arguments and 7-8 the formatted dates. Slots 9-14 hold the account and partner bounds
           * and lists, 15-18 the summing flag, amount range and partner type, and 19-22 the font,
           * offset, a constant "1" and the due-date flag. Slot 23 is always "", and any slot not
           * set keeps its "" default.
           */
          public String[] GetParams() throws Exception
          {

            String [] par= {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","",""};
                                                   // params
              par[0] =   p_poduzece;               //  1
              par[1] =   p_nivo;                   //  2
              par[2] =   p_skladiste;              //  3
              par[3] =   p_trgovina;               //  4
                     
              par[4] =   p_godina;                 //  5
              par[5] =   p_status;                 //  6
              par[6] =   p_operater;               //  7
         
              // The casts rely on the fields holding Date values, which the constructor sets and
              // the date formatters keep.
              par[7] =   Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat);
              par[8] =   Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat);
         
              try{
                 String konto = w_konto.getText().trim();
                 // An empty or "0" code leaves par[9] as "" rather than sending a bound. par[10],
                 // par[12] and par[13] follow the same rule.
                 if (!(konto.equals("")||konto.equals("0"))){
                    par[9] = konto;
                 }
              } catch(Exception e) {}
            	     
              try{
                 String konto = w_kontodo.getText().trim();
                 if (!(konto.equals("")||konto.equals("0"))){
                    par[10] = konto;
                 }
              } catch(Exception e) {}
                 
              String kontos="";        
              // Joins the code part of each entry in list order. Entries "000101 - A" and "000205
              // - B" give "000101, 000205", and an empty list gives "".
              for (int i=0;i<klistModel.getSize();i++) {
                 if (i>0) kontos=kontos+ ", ";
                 kontos=kontos + klistModel.get(i).toString().substring(0,6); 
              }
              par[11]= kontos;
         
              try{
                 String partner = w_partner.getText().trim();
                 if (!(partner.equals("")||partner.equals("0"))){
                    par[12] = partner;
                 }
              } catch(Exception e) {}
                 
              try{
                 String partner = w_partnerdo.getText().trim();
                 if (!(partner.equals("")||partner.equals("0"))){
                    par[13] = partner;
                 }
              } catch(Exception e) {}
                 
              String pars="";        
              for (int i=0;i<plistModel.getSize();i++) {
                 if (i>0) pars = pars+ ", ";
                 pars = pars + plistModel.get(i).toString().substring(0,6); 
              }
              par[14]= pars;
         
              // Sent as "1" when the per-link summing box is ticked, otherwise "0".
              if (b_redpovezi.isSelected()){
                 par[15] = "1";
              } else {
                 par[15] = "0";
              }
         
              // Sends the displayed text, so what the report receives follows the grouping of the
              // iznos format.
              try {
                 par[16] = w_iznosod.getText();         
              } catch(Exception e) {}
                 
              try {
                 par[17] = w_iznosdo.getText();         
              } catch(Exception e) {}
                 
              try {
                 par[18] = w_tippart.getText();         
              } catch(Exception e) {}       
              // One handler covers slots 19-22. If there is no selected font item, the null
              // dereference skips the rest, and par[19] through par[22] stay "".
              try {
                 par[19] = fontsizeCombo.getModel().getSelectedItem().toString();
              	 try {
                      par[20] = w_pomaky.getText();         
                 } catch(Exception e2) {}       
                 par[21] = "1";
                 if (b_datumd.isSelected()){
                    par[22] = "1";
                 } else {
                    par[22] = "0";
                 }
              } catch (RuntimeException e) {
              		
              } 

            return(par);
          }  
          
          //This method tests for string equality.
          protected boolean alreadyInList(DefaultListModel listModel, String name) {
        	  if (listModel.contains(name)) { 		  
        	     return true;

        	  } else {
        		 return false;  
        	  }
          }


    /**
     * Returns "code - nazpart1 nazpart2" for the partner, or "" when no row matches. It also
     * returns "" on any exception, such as a non-numeric code causing NumberFormatException, which
     * is printed. The code is formatted by RFormat.RFormat(sifra,0,6) as in GetNazkon.
     */
    public String GetNazpart(String poduzece, String sifpart)
  {
      String res=""; 
      try {
          
      		String sql="select sifpart, nazpart1, nazpart2 " 
              + "  from tpartner " 
              + " where poduzece = ?"
              + "   and sifpart  = ?";
  
      PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if(rs.next())
          {
          	  long   sifra = Fun.myGetLong(rs,"sifpart"); 
          	  String naz1  = Fun.myGetString(rs,"nazpart1").trim(); 
          	  String naz2  = Fun.myGetString(rs,"nazpart2").trim(); 

              res=RFormat.RFormat(sifra,0,6)+" - "+naz1+" "+naz2;
                
          }
          rs.close();
          stmt_read.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return(res);
  }
  
 
   /**
    * Like GetNazpart, but only finds accounts whose kupdob is 'K'. Any other account returns "",
    * and wkplus then beeps instead of adding it.
    */
   public String GetNazkon(String poduzece, String konto)
  {
      String res=""; 
      try {
          
      		String sql="select konto, nazivk " 
              + "  from tkonto " 
              + " where poduzece = ?"
              + "   and konto    = ?"
              + "   and kupdob   = 'K'";
  
      PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(konto.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if(rs.next())
          {
          	  long   sifra = Fun.myGetLong(rs,"konto"); 
          	  String naz1  = Fun.myGetString(rs,"nazivk").trim(); 

              res=RFormat.RFormat(sifra,0,6)+" - "+naz1;
                
          }
          rs.close();
          stmt_read.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return(res);
  }

	/**
	 * Needed because the class implements ActionListener, but every button registers its own
	 * listener, so this body is never given work here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

   	/**
   	 * The command-line arguments are passed straight through as the seven positional parameters.
   	 */
   	public static void main(String[] args) {
    Sk06p34 m = new Sk06p34(args);
    m.show();
     
  }
}
