/*
 * Shows a Swing form for choosing a processing-number range, an allowance-code range, a worker
 * filter, a sort order and an OJ flag, then passes these choices with the seven context arguments
 * to Ug20p02_1.main as one string array. The constructor reads settings through IniXml, opens its
 * own JDBC connection and uses GetBroj on that connection to prefill both processing-number
 * fields. main builds one instance, then main_1 reconnects it and constructs a second instance,
 * which becomes the visible window. Closing that window closes both connections. The command line
 * must supply at least seven arguments, because both the constructor and main_1 read args[0]
 * through args[6].
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaknada_ComboOd;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Extending MyJFrame makes the form itself the window; the constructor sets its title and content
 * pane and keeps the controls in fields so the OK handler can read them later.
 */
public class Ug20p02 extends MyJFrame implements ActionListener
{

    /**
     * Base name of the help PDF; with helpDirectory "help" the help button opens
     * "help/Ug20p02.pdf".
     */
    public String w_prghelp = "Ug20p02";	

    public String helpDirectory  = "";      
    public String databaseDirectory = "";
    public String sNameOfPdf = ""; 
    public String acrobatpath = "";
    public String pdfDirectory = "";


    public String dbDriver ="";
    public String dbUrl ="" ;
    public String dbUser="";
    public String dbPassword = "";

    /**
     * Opened in the constructor and opened again in main_1; GetBroj queries through it, so the
     * connection is attempted before the fields are prefilled.
     */
    public Connection con;


    /**
     * Used only to build sNameOfPdf.
     */
    public String naziv_liste    =  "Rekapitulacija  naknada";

    public JFrame frame;
    /**
     * These defaults are replaced from args[0] to args[6] in this order, and the OK handler
     * forwards them as par[0] to par[6].
     */
    public String p_poduzece    = "0";
    public String p_nivo        = "0";
    public String p_skladiste   = "0";
    public String p_trgovina    = "0";
    public String p_godina      = "0";
    public String p_status      = "0";
    public String p_operater    = "";

    public String w_filter      = "";

    public String werrmsg   = "";

    protected JLabel poruka = new JLabel (" ");



    /**
     * Each combo is constructed with one of the allowance-code fields and the company code taken
     * from args[0].
     */
    public  Tnaknada_ComboOd Cnaknada;
    public  Tnaknada_ComboOd Cnaknadado;

    private    JRadioButton button1;
    private    JRadioButton button2;
    private    JRadioButton button3;
    private    JRadioButton button4;
    private    JRadioButton button5;

    private    JCheckBox    b_rsati;
    private    JCheckBox    b_oj;

    private    JFormattedTextField w_sifnakod;
    private    JFormattedTextField w_sifnakdo;

    private    JFormattedTextField w_brobradod;
    private    JFormattedTextField w_brobraddo;


    public static void main(String[] args) {
            Ug20p02 m = new Ug20p02(args);
            m.main_1(args);
    }

    /**
     * Repeats the constructor's argument and settings reading on the instance built in main, then
     * shows a second, freshly constructed instance; the first instance is never made visible.
     */
    public void main_1(String[] args) {

        p_poduzece      =  args[0];
        p_nivo          =  args[1];
        p_skladiste     =  args[2];
        p_trgovina      =  args[3];
        p_godina        =  args[4];
        p_status        =  args[5];
        p_operater      =  args[6];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}

        // Keys missing from the settings fall back to "N/A"; if IniXml.IniXml() throws, the trace
        // is printed and reading still goes on.
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");


               // No separator is inserted, so pdfDirectory "out/" gives "out/Rekapitulacija
               // naknada.pdf", with the double space kept from naziv_liste.
               sNameOfPdf = pdfDirectory  + naziv_liste + ".pdf";
// setup JDBC

            try {
                String databaseDriverName = dbDriver;
                // Loading the driver class by name lets DriverManager find it. On any failure the
                // trace and message are printed and con keeps its previous value.
                Class.forName(databaseDriverName).newInstance();
                // The constructor already opened a connection for this instance, so it is closed
                // here before a new one replaces it.
                if (con != null) con.close();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                 sqle.printStackTrace(); System.out.println(sqle.getMessage());
            }

// setup GUI

       frame = new Ug20p02(args);

       // Closing the window closes the shown frame's connection and the one held by this instance. A null connection ends up
       // in the catch block, where the exception is printed.
       frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
             try {
                   if (((Ug20p02) frame).con != null) ((Ug20p02) frame).con.close();
                   con.close();
             } catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
             }
             } // method
       }); // addWindowListener

       // The window is sized to 500 by 300 and centred before it is shown.
       frame.setSize(500,300);
       Fun.center(frame);
       frame.setVisible(true);
       } // main


   /**
    * Reads the same seven arguments and settings as main_1, connects, builds every control and
    * wires the three buttons. The connection is needed before GetBroj runs further down.
    */
   public Ug20p02(String[] args){
          super.setTitle("Naknade po radnicima");

        p_poduzece      =  args[0];
        p_nivo          =  args[1];
        p_skladiste     =  args[2];
        p_trgovina      =  args[3];
        p_godina        =  args[4];
        p_status        =  args[5];
        p_operater      =  args[6];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}

        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");

            try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                // If this fails, con stays null; GetBroj then catches the resulting exception and
                // both processing fields show 0.
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                 sqle.printStackTrace(); System.out.println(sqle.getMessage());
            }


        // Patterns made only of '#' format whole numbers without grouping or decimals, so 1234 is
        // shown as "1234".
        DecimalFormat f_sifnak   =  new DecimalFormat("####"); 
        DecimalFormat f_brobrad  =  new DecimalFormat("######"); 
        w_brobradod    = new JFormattedTextField(f_brobrad);
        w_brobraddo    = new JFormattedTextField(f_brobrad);
        w_sifnakod = new JFormattedTextField(f_sifnak);
        w_sifnakdo = new JFormattedTextField(f_sifnak);

        Cnaknada    = new Tnaknada_ComboOd(w_sifnakod, 15,  p_poduzece);
        Cnaknadado  = new Tnaknada_ComboOd(w_sifnakdo, 15,  p_poduzece);


        // Both ends receive the same value, so the default range is a single processing number;
        // for example, a maximum of 57 puts "57" in both fields.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));


        // The allowance-code range starts as 0 to 0.
        w_sifnakod.setValue(new Integer(0));
        w_sifnakdo.setValue(new Integer(0));





        b_rsati  = new JCheckBox();
        b_oj     = new JCheckBox();


    // Buttons 1 to 3 form one group that feeds par[8], and buttons 4 and 5 form a second group
    // that feeds par[9]. The first button of each group starts selected, so each group has one
    // choice from the start.
    button1 = new JRadioButton("Svi radnici",true);
    button2 = new JRadioButton("Aktivni",false);
    button3 = new JRadioButton("Otišli",false);

    button4 = new JRadioButton("Šifri",true);
    button5 = new JRadioButton("Prezimenu",false);

        // labele
        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");

        JLabel w_sifnakodLabel = new JLabel("Od naknade");
        JLabel w_sifnakdoLabel = new JLabel("Do naknade");

        // setLabelFor ties each label to its field, so a label mnemonic or an accessibility tool
        // reaches the field.
        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifnakodLabel.setLabelFor(w_sifnakod);
        w_sifnakdoLabel.setLabelFor(w_sifnakdo);

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);


    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);
        
        Calendar calendar = Calendar.getInstance();
              calendar.add(Calendar.DATE, -5);



            w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
            w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
            w_sifnakod.setToolTipText(Fun.Convert("/u0160ifra naknade od "));
            w_sifnakdo.setToolTipText(Fun.Convert("/u0160ifra naknade do "));


            b_rsati.setToolTipText("Radnike pokazati po vrstama naknadama");
            // b_rsati is not added to the panel, so par[10] carries the state set here.
            b_rsati.setSelected(true);

            JLabel bl_oj  = new JLabel("Podaci po OJ");
            b_oj.setToolTipText("Radnike pokazati po OJ?");
            b_oj.setSelected(true);



            // setColumns

            w_brobradod.setColumns(6);
            w_brobraddo.setColumns(6);

            w_sifnakod.setColumns(4);
            w_sifnakdo.setColumns(4);

        // panel i container

        JPanel   textControlsPane = new JPanel();
        // tipke
        JButton wok      = new JButton("Ok");
        JButton wcancel  = new JButton("Clear");
        JButton whelp    = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);


        // poruka
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590,20));

        // Each entry has the form "name.edge=other.edge+offset". The names must match the first
        // argument of textControlsPane.add, so renaming a component means changing both places.
        // Rows stack downward from form.top+20 in steps of 16, the buttons are anchored 8 above
        // the form bottom, and por sits 4 above them.
        String[] constraints = {
            // labels
            "w_brobradodLabel.top=form.top+20", "w_brobradodLabel.left=form.left+20",
            "w_brobradod.top=w_brobradodLabel.top", "w_brobradod.left=w_brobradodLabel.right+25",  
            "w_brobraddoLabel.top=w_brobradodLabel.top", "w_brobraddoLabel.left=w_brobradod.right+20", 
            "w_brobraddo.top=w_brobraddoLabel.top", "w_brobraddo.left=w_brobraddoLabel.right+20",  

            "w_sifnakodLabel.top=w_brobradodLabel.bottom+16", "w_sifnakodLabel.left=w_brobradodLabel.left",
            "w_sifnakod.top=w_sifnakodLabel.top", "w_sifnakod.left=w_brobradod.left",
            "Cnaknada.vcenter=w_sifnakodLabel.vcenter", "Cnaknada.left=w_brobraddoLabel.left",


            "w_sifnakdoLabel.top=w_sifnakodLabel.bottom+16", "w_sifnakdoLabel.left=w_brobradodLabel.left",
            "w_sifnakdo.top=w_sifnakdoLabel.top", "w_sifnakdo.left=w_brobradod.left",
            "Cnaknadado.vcenter=w_sifnakdoLabel.vcenter", "Cnaknadado.left=w_brobraddoLabel.left",

            "button2.top=w_sifnakdoLabel.bottom+16", "button2.hcenter=form.hcenter",
            "button1.vcenter=button2.vcenter", "button1.right=button2.left-25",
            "button3.vcenter=button2.vcenter", "button3.left=button2.right+25",

            "button4.top=button1.bottom+16", "button4.left=button1.left",
            "button5.top=button4.top",  "button5.left=button2.left",



"bl_oj.top=button4.bottom+16", "bl_oj.hcenter=form.hcenter", "b_oj.top=bl_oj.top","b_oj.left=bl_oj.right+1",


            "por.bottom=wcancel.top-4",      "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",

            "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4" ,
            "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4" 

        };

                 XmFormLayout mfm = new XmFormLayout(constraints);
                 mfm.setDebug(false);
                 textControlsPane.setLayout(mfm);
                 textControlsPane.setPreferredSize(new Dimension(300, 300));

                 textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
                 textControlsPane.add("w_brobradod", w_brobradod);
                 textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
                 textControlsPane.add("w_brobraddo", w_brobraddo);

                 textControlsPane.add("w_sifnakodLabel", w_sifnakodLabel);
                 textControlsPane.add("w_sifnakod", w_sifnakod);
                 textControlsPane.add("Cnaknada" , Cnaknada);
                 textControlsPane.add("w_sifnakdoLabel", w_sifnakdoLabel);
                 textControlsPane.add("w_sifnakdo", w_sifnakdo);
                 textControlsPane.add("Cnaknadado" , Cnaknadado);

                 textControlsPane.add("button1", button1);
                 textControlsPane.add("button2", button2);
                 textControlsPane.add("button3", button3);

    textControlsPane.add("button4", button4);
    textControlsPane.add("button5", button5);

    textControlsPane.add("bl_oj", bl_oj);
    textControlsPane.add("b_oj", b_oj);



                 textControlsPane.add("por", por);

                 textControlsPane.add("wcancel", wcancel);
                 textControlsPane.add("whelp", whelp);
          
                 textControlsPane.add("wok", wok);

                 // The named panel becomes the frame's whole content, which makes XmFormLayout
                 // responsible for all placement.
                 this.setContentPane(textControlsPane);


         wok.addActionListener(
                new ActionListener() 
                {
                  public void actionPerformed(ActionEvent e)
                  {
                        // Twenty empty slots; only indexes 0 to 14 are filled below, so 15 to 19
                        // are passed as "".
                        String[] par     = {"","","","","","","","","","","","","","","","","","","","" };

                    par[0] = p_poduzece;  par[1] = p_nivo;  par[2] = p_skladiste;  par[3] = p_trgovina;   
                    par[4] = p_godina;  par[5] = p_status;
       
                        par[6] = "Ug20p02_1";


                        try {
                           par[6] = p_operater;

                           // "1" when the OJ checkbox is ticked, "0" otherwise.
                           if (b_oj.isSelected()){
                             par[7] = "1";
                            } else {
                             par[7] = "0";
                            }


                           // The group keeps a single button selected, so par[8] ends as "1"
                           // (all), "2" (active) or "3" (left), and par[9] as "1" (by code) or "2"
                           // (by surname).
                           if (button1.isSelected()){   par[8] = "1";   } 
                           if (button2.isSelected()){   par[8] = "2"; }
                           if (button3.isSelected()){   par[8] = "3"; }

                           if (button4.isSelected()){   par[9] = "1";   } 
                           if (button5.isSelected()){   par[9] = "2"; }

                           if (b_rsati.isSelected()){   par[10] = "1";   } 
                           else { par[10] = "0";}

                           // getText returns the displayed text rather than the parsed value; the
                           // default 0 is sent as "0".
                           par[11] = w_sifnakod.getText() ;
                           par[12] = w_sifnakdo.getText() ;

                           par[13] = w_brobradod.getText() ;
                           par[14] = w_brobraddo.getText() ;


                           // Runs on the event thread with the filled array; any exception it
                           // throws is caught below and only printed.
                           Ug20p02_1 myprg = new Ug20p02_1();

                           myprg.main(par);

                           // Runs only after Ug20p02_1.main returns without an exception.
                           poruka.setForeground(Color.red);
                           poruka.setText("");


                         } catch (Exception ep) {ep.printStackTrace();}
                         }
                  }
               );
         // The listener body is empty, so pressing Clear leaves every field as it was.
         wcancel.addActionListener(
                new ActionListener() 
                {
                  public void actionPerformed(ActionEvent e)
                  {

                  }
                });
         whelp.addActionListener(
                new ActionListener() 
                {
                  public void actionPerformed(ActionEvent event)
                  {
                     // The single-element array is handed to Fun.run; an exception from the call
                     // is printed and the form stays open.
                     String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                     try {
                       Fun.run(ppp);
                     }catch (Exception ep) {ep.printStackTrace();}

                  }  // actionPerformed
                });
       }  // init



    /**
     * Returns the highest brobrad in tparmobr_ug for the given company. The result is 0 when no
     * row comes back or when any exception occurs, including a null con.
     */
    private int GetBroj(String w_poduzece)
    {
        int res      = 0;
        try {
        String sql = " select max(brobrad)    from  tparmobr_ug"  +
        "  where poduzece = ?";
        // The company code is bound as a parameter, so its value is not spliced into the SQL text.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) 
         { 
           // A max() query returns at most one row, and only its first column is read.
           res            = Fun.myGetInt(rs,1);
         } // rs
            rs.close();
          stmt_read.close();
          } catch (Exception sqle) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
       return res;
    }  // GetBroj


    /**
     * The body is empty; each of the three buttons in the constructor registers its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e)
    {
    }  // actionPerformed



} // class Ug20p02
