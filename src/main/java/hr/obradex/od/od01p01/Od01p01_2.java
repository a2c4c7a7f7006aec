/*
 * Edits one existing row of table topcine, chosen by the integer code passed as the eighth
 * command-line argument. main copies seven context values from args into statics, loads settings
 * through IniXml, opens one JDBC connection into the static con, and only then builds the frame,
 * because the constructor queries the row at once. The constructor fills typed fields from that
 * row, lays them out next to four combo helpers, and wires the OK, Clear and Help buttons. OK runs
 * ctrl_opc, ctrl_osnrac and ctrl_sifnam in that order, then ins_opc writes the fields back with an
 * UPDATE and Od01p01.pomrefresh is called. Closing the window closes con.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Od01p01_2 extends MyJFrame implements ActionListener {
    /**
     * Integer format with grouping turned off, shared by w_sifopc and w_sifzup. A value such as
     * 1234 then shows as "1234" rather than with a thousands separator, which the later
     * Integer.parseInt calls on getText and the length checks in ctrl_opc rely on.
     */
    private NumberFormat cijeli_brojevi;			//  definirano za sifru  
    // ---------------------------------------------------------------
    //   parametri specificni za aplikaciju
    // ---------------------------------------------------------------
    public static String w_prghelp  = "Od01p01_2";
    /**
     * Settings filled in main from the IniXml options, each read with "N/A" passed as the default.
     * helpDirectory is the only one this class uses after startup, to build the help PDF path.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * Passed as-is to Class.forName and DriverManager.getConnection in main.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Single connection shared by the constructor, every check and ins_opc, and closed by the
     * window-closing handler. If opening it fails it stays null, so each later prepareStatement
     * throws a NullPointerException that the surrounding catch only prints.
     */
    public static Connection con;
    //---------------------------------------------------------------
    //    globalne varijable - prenose se kao parms
    //---------------------------------------------------------------
    public static String w_poduzece = "0";
    /**
     * These and w_poduzece above are filled in main from args[0] through args[6] and kept as plain
     * strings.
     */
    public static String w_nivo = "0" ;
    public static String w_skladiste= "0" ;
    public static String w_trgovina= "0" ;
    public static String w_godina= "0" ;
    public static String w_status= "0" ;
    public static String w_operater= "" ;
    // ---------------------------------------------------------------
    //  varijable potreban za panel
    // ---------------------------------------------------------------
    protected JLabel poruka;	
    /**
     * Holds an initial empty string; nothing in this class writes to it.
     */
    public String werrmsg = "";
    /**
     * w_sifopc holds the key of the row being edited. It is set from args[7], made read-only, and
     * used as the WHERE value of the UPDATE.
     */
    public JFormattedTextField  w_sifopc ;
    public JFormattedTextField  w_nazopc ;
    public JFormattedTextField  w_sifzup ;
    public JFormattedTextField  w_nazzup ;
    public JFormattedTextField  w_sifrs ;
    public JFormattedTextField  w_osnrac ;
    public JFormattedTextField  w_zirop ;
    public JFormattedTextField  w_nizast ;
    public JFormattedTextField  w_visast ;
    public JFormattedTextField  w_porisp ;
    public JFormattedTextField  w_iban ;
    public JFormattedTextField  w_sifnam ;
    Tnamplac_Combo Cnamplac;
    String pom1 = " ";

    /**
     * Preconditions: con is already open, args has at least eight entries, and args[7] parses as
     * an int. A missing argument or non-numeric text throws from the constructor, because that
     * parse sits outside the try block.
     */
    public Od01p01_2(String[] args) throws ParseException {
        super.setTitle(Fun.Convert("Mijenjanje op}ine Od"));						
        cijeli_brojevi = NumberFormat.getIntegerInstance ( ); 
        cijeli_brojevi . setGroupingUsed (false); 
        //---------------------------------------------------------------
        //  format polja  
        //---------------------------------------------------------------
        MaskFormatter mf_sifrs   	= new MaskFormatter("****");
        MaskFormatter f_zirop   	= new MaskFormatter("*********************");
        MaskFormatter f_naziv3   	= new MaskFormatter("UUUU");
        // These patterns format without grouping. "###0.00" always shows two decimals, so a rate
        // of 24.5 appears as "24.50". The two rate fields share f_stopa.
        DecimalFormat f_osnrac = new DecimalFormat("###0");
        DecimalFormat f_porisp = new DecimalFormat("####0");
        DecimalFormat f_stopa = new DecimalFormat("###0.00");
        w_sifopc = new JFormattedTextField( cijeli_brojevi);		 
        w_nazopc = new JFormattedTextField();
        w_sifzup = new JFormattedTextField( cijeli_brojevi);		 
        w_nazzup = new JFormattedTextField();
        w_sifrs = new JFormattedTextField(mf_sifrs);
        w_osnrac = new JFormattedTextField( f_osnrac);		 
        w_zirop = new JFormattedTextField( f_zirop);
        w_nizast = new JFormattedTextField(f_stopa);		 
        w_visast = new JFormattedTextField(f_stopa);		 
        w_porisp = new JFormattedTextField( f_porisp);		  
        w_iban = new JFormattedTextField(f_zirop);
        w_sifnam = new JFormattedTextField(f_naziv3);

        // Every field gets a typed value before the row is read, so fields keep 0 or blank when no
        // row is found or the query fails.
        w_sifopc.setValue(new Integer(0));
        w_nazopc.setValue(new String(""));
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        w_sifrs.setValue(new String(""));
        w_osnrac.setValue(new Integer(0));
        w_zirop = new JFormattedTextField( f_zirop);
        w_nizast.setValue(new Double(0.0));		 
        w_visast.setValue(new Double(0.0));		  
        w_porisp.setValue(new Integer(0));	
        w_iban.setValue(new String(" "));	
        w_sifnam.setValue(new String(" "));	

        // Each combo receives the field it is paired with: county with w_sifzup, the FINE code
        // with w_porisp, the basic account with w_osnrac, and the purpose code with w_sifnam.
        Tzupanije_Combo Csifzup =
            new Tzupanije_Combo( w_sifzup,25); 
        Tzap_Combo Czap =
            new Tzap_Combo(  w_porisp,25); 
        Topcine_Combo Copcine =
            new Topcine_Combo(  w_osnrac,25); 
        Tnamplac_Combo Cnamplac =
                new Tnamplac_Combo(  w_sifnam,35); 
        //=========================================
        // labele - prateci opisi
        //=========================================
        JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));		
        JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));		 
        JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));		 
        JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));		
        JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za JOPPD : "));		 
        JLabel l_osnrac = new JLabel(Fun.Convert("Osnovni ra\u010dun : "));		
        JLabel l_zirop= new JLabel(Fun.Convert("\u017diro ra\u010dun : "));	
        JLabel l_nizast= new JLabel(Fun.Convert("Ni\u017ea stopa PDOH : "));	
        JLabel l_visast= new JLabel(Fun.Convert("VI\u0160A STOPA PDOH : "));	
        JLabel l_porisp = new JLabel(Fun.Convert("[ifra FINE : "));		 
        JLabel l_iban= new JLabel(Fun.Convert("IBAN "));	
        JLabel l_sifnam= new JLabel(Fun.Convert("\u0160ifra namjene"));	
        
        
        // setLabelFor links each label to its field for accessibility and for focus through a
        // label mnemonic.
        l_sifopc.setLabelFor(w_sifopc);
        l_nazopc.setLabelFor(w_nazopc);
        l_sifzup.setLabelFor(w_sifzup);
        l_nazzup.setLabelFor(w_nazzup);
        l_sifrs.setLabelFor(w_sifrs);
        l_osnrac.setLabelFor(w_osnrac);
        l_zirop.setLabelFor(w_zirop);
        l_nizast.setLabelFor(w_nizast);
        l_visast.setLabelFor(w_visast);
        l_porisp.setLabelFor(w_porisp);
        l_iban.setLabelFor(w_iban);
        l_sifnam.setLabelFor(w_sifnam);
        w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
        w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
        w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
        w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
        w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na JOPPD obrascu"));
        w_osnrac.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));
        w_zirop.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
        w_nizast.setToolTipText(Fun.Convert("Ni\u017ea stopa poreza na dohodak"));
        w_visast.setToolTipText(Fun.Convert("Vi\u0161a stopa poreza na dohodak"));
        w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
        w_iban.setToolTipText(Fun.Convert("IBAN"));
        w_sifnam.setToolTipText(Fun.Convert("\u0160ifra namjene"));
        Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));  
        Czap.setToolTipText(Fun.Convert("[ifra FINE"));  
        Copcine.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));  
        Cnamplac.setToolTipText(Fun.Convert("\u0160ifra namjene"));  
        // A single space rather than an empty string makes the label keep one text row of height
        // before any message appears, so the layout doesn't jump when a message is shown.
        poruka =  new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // For example, args[7] = "105" gives value 105 and text "105". The query below reads that
        // text back with Integer.parseInt.
        w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));
        try
        {
            // Reads the row to edit. Only the first matching row is used, and the ResultSet and
            // statement are closed on the success and not-found paths.
            String sql = "select * from topcine where      sifopc= ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText()));
            ResultSet rs  = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazopc.setValue(new String(Fun.myGetString(rs,"nazopc") ));
                w_sifzup.setValue(new Integer(Fun.myGetInt(rs,"sifzup") ));
                w_sifrs.setValue(new String(Fun.myGetString(rs,"sifrs") ));
                w_osnrac.setValue(new Integer(Fun.myGetInt(rs,"osnrac") ));
                w_zirop.setValue(new String(Fun.myGetString(rs,"zirop") ));
                // Columns raz1netp and raz2netp feed the lower and higher rate fields, and ins_opc
                // writes them back to the same columns, so the pairing must stay in step on both
                // sides.
                w_nizast.setValue(new Double(Fun.myGetDouble(rs,"raz1netp") ));
                w_visast.setValue(new Double(Fun.myGetDouble(rs,"raz2netp") ));
                w_porisp.setValue(new Integer(Fun.myGetInt(rs,"porisp") ));            
                w_iban.setValue(new String(Fun.myGetString(rs,"iban") ));            
                // prazna sifra namjene zamjenjuje se s NITX
                String wpom = Fun.myGetString(rs,"sifnam").trim();
                if (wpom.compareTo("") == 0 ) {
                    wpom = "NITX";
                }
                w_sifnam.setValue(new String(wpom));

            }
            else
            {
                // No row with this code: the fields keep the defaults set above, and the form
                // still opens with this red message.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Op\u0107ina misteriozno nestala :)) "));
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            // Any failure, including a null con, is only printed. The form still opens with
            // default values.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // komunikacija sa unesenim tekstom
        w_sifopc.setEditable(false);
        // setColumns sets each field's preferred width in character columns, and pack in main
        // sizes the frame from these widths.
        w_sifopc.setColumns(5);
        w_nazopc.setColumns(35);
        w_sifzup.setColumns(5);
        w_nazzup.setColumns(35);
        w_sifrs.setColumns(5);
        w_osnrac.setColumns(5);
        w_zirop.setColumns(15);
        w_nizast.setColumns(5);
        w_visast.setColumns(5);
        w_porisp.setColumns(5);
        w_iban.setColumns(21);
        w_sifnam.setColumns(4);

        // Any time w_sifopc gains focus, focus moves straight on to w_nazopc, so keyboard
        // navigation never rests on the read-only key.
        w_sifopc.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                w_nazopc.requestFocus();
            }
        });

        // Labels sit in column 0 anchored EAST and fields in column 1 anchored WEST. The exception
        // is row 6, where the higher-rate label and field take columns 2 and 3 beside the lower
        // rate.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // c is reused for every component and never resets insets, so every cell gets this 9-pixel
        // top gap. GridBagLayout.setConstraints stores a copy of c, so changing c afterwards
        // doesn't move components already placed.
        c.insets.top = 9;
        //----------------------------------------------------
        //  layout poglavlja 
        //----------------------------------------------------
        textControlsPane.setLayout(gridbag);

        // Components keep their preferred size (no fill) and take no extra space when the frame
        // grows (zero weights).
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifopc, c);
        textControlsPane.add(l_sifopc);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazopc, c);
        textControlsPane.add(l_nazopc);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifzup, c);
        textControlsPane.add(l_sifzup);
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrs, c);
        textControlsPane.add(l_sifrs);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifzup, c);
        textControlsPane.add(Csifzup)   ;                     
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_osnrac, c);
        textControlsPane.add(l_osnrac);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Copcine, c);
        textControlsPane.add(Copcine)   ;                     
       c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zirop, c);
        textControlsPane.add(l_zirop);
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nizast, c);
        textControlsPane.add(l_nizast);
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_visast, c);
        textControlsPane.add(l_visast);
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_porisp, c);
        textControlsPane.add(l_porisp);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Czap, c);
        textControlsPane.add(Czap)   ;                     
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iban, c);
        textControlsPane.add(l_iban);
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifnam, c);
        textControlsPane.add(l_sifnam);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cnamplac, c);
        textControlsPane.add(Cnamplac)   ;                     

        // This anchor stays in effect for every field added after it, up to the message row.
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifopc, c);
        textControlsPane.add(w_sifopc);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazopc, c);
        textControlsPane.add(w_nazopc);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzup, c);
        textControlsPane.add(w_sifzup);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrs, c);
        textControlsPane.add(w_sifrs);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_osnrac, c);
        textControlsPane.add(w_osnrac);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zirop, c);
        textControlsPane.add(w_zirop);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nizast, c);
        textControlsPane.add(w_nizast);
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_visast, c);
        textControlsPane.add(w_visast);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_porisp, c);
        textControlsPane.add(w_porisp);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iban, c);
        textControlsPane.add(w_iban);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifnam, c);
        textControlsPane.add(w_sifnam);
        // The message cell spans the remaining columns and is centered. Rows 10 to 13 hold no
        // components and so take no height, which puts the message just below row 9.
        c.gridwidth = GridBagConstraints.REMAINDER;    //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder("" ),
               BorderFactory.createEmptyBorder(5,5,5,5)));

        //----------------------------------------------------------
        //panel s dugmima 
        //----------------------------------------------------------
        JPanel leftPane = new JPanel();
        // Vertical box that holds the bordered form panel, so the form and the button row stack
        // top to bottom in the content pane.
        BoxLayout leftBox = new BoxLayout(leftPane,
              BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // Alt+O, Alt+C and Alt+H trigger OK, Clear and Help from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The && operator stops at the first failing check, so only that check's message
                // and focus remain. The update and refresh run only when all three pass.
                // pomrefresh runs whatever ins_opc returns.
                poruka.setText(" ");				  
                if (ctrl_opc() && ctrl_osnrac() && ctrl_sifnam() ) {
                    ins_opc();
                    Od01p01.pomrefresh();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Resets the key to 0 as well, so pressing OK right after Clear stops in ctrl_opc
                // with the message that the code can't be 0.
                clear_data();                          //prekida se unos i ostaje u radu
            }
        });

        // pomoc ------
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // With a missing setting the path becomes "N/A/Od01p01_2.pdf". Any exception from
                // Fun.run is printed and the form stays open.
                String[] ppp = {helpDirectory+"/"+ w_prghelp +".pdf" };
                try {
                    Fun.run( ppp ); 
                } catch (Exception e) {
                    e.printStackTrace();
                }			
            }
        });

        p.add(wok);  
        p.add(wcancel);  
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,
				BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // The content pane stacks the form above the button row, and setContentPane replaces the
        // frame's default pane with it.
        BoxLayout box = null;
        JPanel contentPane = new JPanel();
        box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);

        contentPane.add(p);
        setContentPane(contentPane);
    }  // kraj konstruktora


    /**
     * Empty body that satisfies ActionListener. The buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {
    }

    // ---------------------------------------------------------------
    //  potprogram za ciscenje zaglavlja
    // ---------------------------------------------------------------
    private boolean clear_data() {
        // Restores the constructor's default values. It always returns true, and the Clear handler
        // ignores the result.
        w_sifopc.setValue(new Integer(0));
        w_nazopc.setValue(new String(""));
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        w_sifrs.setValue(new String(""));
        w_osnrac.setValue(new Integer(0));
        w_nizast.setValue(new Double(0.0));		 
        w_visast.setValue(new Double(0.0));		  
        w_porisp.setValue(new Integer(0));	
        w_iban.setValue(new String(" "));	
        w_sifnam.setValue(new String(" "));	
        return true;
    }

    /**
     * Checks run on the fields' displayed text, not their values. Each failure focuses the
     * offending field, writes its own message to poruka and returns false at once. The county must
     * also exist in tzupanije.
     */
    private  boolean ctrl_opc() {
        //---------------------------------------------------	
        //  sifra  
        //---------------------------------------------------	
        if (w_sifopc.getText().trim().length() == 0) {
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
            return false;
        }
        if (w_sifopc.getText().trim().compareTo("0" ) == 0) {
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
            return false;
        }
        // Length counts every character of the formatted text, so 1234 passes, 12345 fails, and
        // -1234 fails because the minus sign counts.
        if (w_sifopc.getText().trim().length() > 4) {
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
            return false;
        }
        //---------------------------------------------------	
        //   sifzup 
        //---------------------------------------------------	
        if (w_sifzup.getText().trim().length() == 0) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
            return false;
        }
        if (w_sifzup.getText().trim().compareTo("0" ) == 0) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
            return false;
        }
        // The county code may have at most three characters. For example, "21" passes and "1000"
        // fails.
        if (w_sifzup.getText().trim().length() > 3) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
            return false;
        }

        // Only whether a matching row exists matters; none of its columns are read. Text that
        // Integer.parseInt can't parse throws into the catch, which returns false without writing
        // to poruka.
        try
        {
            String sql = "select * from tzupanije where  sifzup = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifzup.getText()));
            ResultSet rs  = stmt_read.executeQuery();
            if (rs.next()) { 
            }
            else
            { w_sifzup.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u017dupanija ne postoji !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }  

    private  boolean ctrl_zap() {
        //---------------------------------------------------	
        //  sifra  
        //---------------------------------------------------	
        if (w_porisp.getText().trim().length() == 0) {
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));
            return false;
        }
        if (w_porisp.getText().trim().compareTo("0" ) == 0) {
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
            return false;
        }
        if (w_porisp.getText().trim().length() > 5) {
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));
            return false;
        }
        try
        {
            String sql = "select * from tzap where  sifzap = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_porisp.getText()));
            ResultSet rs  = stmt_read.executeQuery();
            if (rs.next()) { 
            }
            else
            { 
                poruka.setForeground(Color.red);
                w_porisp.requestFocus();
                poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }  

    /**
     * The basic account must be the code of an existing topcine row. A value equal to the edited
     * row's own code passes, because that row exists.
     */
    private  boolean ctrl_osnrac() {
        //---------------------------------------------------	
        //  sifra  
        //---------------------------------------------------	
        if (w_osnrac.getText().trim().length() == 0) {
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("Unos osnovnog ra\u010duna je obavezan"));
            return false;
        }
        if (w_osnrac.getText().trim().compareTo("0" ) == 0) {
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("Osnovni ra\u010dun ne mo`e biti 0 !"));
            return false;
        }
        // Same rule as the key: 4 characters at most, so 9999 passes and 10000 fails.
        if (w_osnrac.getText().trim().length() > 4) {
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("[ifra osnovnog ra\u010duna ima maximalno 4 znamenke"));
            return false;
        }

        try
        {
            // Looks up sifopc, not osnrac, so w_osnrac is checked against municipality codes in
            // the same table.
            String sql = "select * from topcine where  sifopc = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_osnrac.getText()));
            ResultSet rs  = stmt_read.executeQuery();
            if (rs.next()) { 
            }
            else
            { poruka.setForeground(Color.red);
                w_osnrac.requestFocus();
                poruka.setText(Fun.Convert("Op\u0107ina ne postoji !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }  

    /**
     * Only an exact lookup is done here, with no empty or length check. The field text is sent
     * untrimmed, so it must equal the stored code character for character.
     */
    private  boolean ctrl_sifnam() {
        //---------------------------------------------------	
        //  sifra  
        //---------------------------------------------------	
        try
        {
            String sql = "select * from tnamplac where  sifnam = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifnam.getText());
            ResultSet rs  = stmt_read.executeQuery();
            // The statement is closed on both branches before returning, because the method exits
            // from inside the try.
            if (rs.next()) { 
                stmt_read.close();
                return true;
            }
            else
            { w_sifnam.requestFocusInWindow();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u0160ifra namjene ne postoji !! "));
                stmt_read.close();
                return false;
            }
        }
        catch (Exception sqle)
        {
            // A failed query blocks the update but leaves poruka unchanged, so the user sees no
            // message.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }  
    //------------------------------------------------------------   
    // potprogram za upis podataka  
    //------------------------------------------------------------   
    private boolean ins_opc() {
        // Writes every editable column of the row whose sifopc equals the read-only key.
        // Parameters 1 to 10 follow the SET list in order, and 11 is the key, so adding or moving
        // a column means renumbering all later indexes.
        try
        {
            PreparedStatement stmt= con.	prepareStatement(
                    " UPDATE topcine "
                    +"      SET  nazopc	    =  ? ,"
                    +"	 sifzup		=  ? ,	"
                    +"	 sifrs		=  ? ,	"
                    +"	 osnrac		=  ? ,	"
                    +"	 zirop		=  ? ,	"
                    +"	 porisp    	=  ? ,	  "
                    +"	 iban    	    =  ? ,	  "
                    +"	 sifnam    	=  ? ,	  "
                    +"	 raz1netp   =  ? ,	"
                    +"	 raz2netp   =  ? "
                    +"   where sifopc = ?"
            );
            stmt.setString(1,w_nazopc.getText());
            // Integer.parseInt fails on empty or non-numeric text. Any such failure skips the
            // update and ends in the catch below.
            stmt.setInt(2,Integer.parseInt(w_sifzup.getText()));
            stmt.setString(3,w_sifrs.getText());
            stmt.setInt(4,Integer.parseInt(w_osnrac.getText()));
            stmt.setString(5,w_zirop.getText());
            stmt.setInt(6,Integer.parseInt(w_porisp.getText()));
            stmt.setString(7,w_iban.getText());
            stmt.setString(8,w_sifnam.getText());
            // The rate fields' formatted text, such as "24.50", is turned back into a double by
            // MyDouble.parseDouble before binding.
            stmt.setDouble(9,MyDouble.parseDouble(w_nizast.getText()));
            stmt.setDouble(10,MyDouble.parseDouble(w_visast.getText()));
            stmt.setInt(11,Integer.parseInt(w_sifopc.getText()));
            stmt.executeUpdate();

            // Dark green marks success, as opposed to the red used for errors. The colour stays
            // set until a later message changes it.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjni");

            return true;
        }
        catch (Exception sqle)
        {
            // Returns false and leaves poruka as the OK handler blanked it.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    //------------------------------------------------------------   
    //   main  metoda
    //------------------------------------------------------------   
    public static void main(String[] args) throws ParseException {
        //-----------------------------------------------------------------------
        //  prihvat globalnih varijabli otvorene firme - preko ovih se doznaju kljucni parametri 
        //  npr. firma i godina knjizenja itd. 
        //----------------------------------------------------------------------
        w_poduzece      = args[0];
        // Positions 0 to 6 of args are the context values. The constructor also reads args[7], so
        // the launcher must pass at least eight arguments.
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];
        //----------------------
        //  direktorijum helpova 
        //----------------------
        try {
          // A failed load is only printed, and the reads below then run anyway, each with "N/A"
          // passed as the default.
          IniXml.IniXml( );
        }
        catch (Exception ep) { ep.printStackTrace();  }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath 	= IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver 	= IniXml.opcije.get("dbDriver", "N/A");
        dbUrl 	= IniXml.opcije.get("dbUrl", "N/A");
        dbUser 	= IniXml.opcije.get("dbUser", "N/A");
        dbPassword 	= IniXml.opcije.get("dbPassword", "N/A");
        //--------------------------------------------------
        //  otvaranje baze  
        //--------------------------------------------------
        try
        {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings before DriverManager is asked for a
            // connection. The connection must exist before the constructor runs, because the
            // constructor queries topcine immediately.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      
        // The row is read during construction, before the frame is packed or shown.
        JFrame frame = new Od01p01_2(args);
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                try
                {
                    // Closes the shared connection when the user closes the window. Any query
                    // attempted after this would fail inside its catch block.
                    con.close();
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // pack uses the preferred sizes from setColumns. Packing before Fun.center and setVisible
        // gives the frame its final size before it is placed and shown.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }
}
