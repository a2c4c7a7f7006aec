/*
 * Shows a small Swing form for choosing a range of worker codes. When Ok is pressed, it passes the
 * seven positional start-up arguments and that range to Od13p02_30. The constructor reads settings
 * through IniXml and opens a JDBC connection. It then queries the highest processing number for
 * the company to seed the processing-number fields, lays out the controls with XmFormLayout and
 * wires the buttons. main builds one instance and calls main_1 on it, which builds and shows a
 * second instance and closes both connections when that window closes.
 */
package hr.obradex.od.od13p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od13p02_3 extends MyJFrame implements ActionListener
  {
    private static final long serialVersionUID = 1L;

    /**
     * Base name of the help document; the help button opens helpDirectory/Od13p02_3.pdf.
     */
    public String   w_prghelp = "Od13p02_3";

    /**
     * These settings are filled from IniXml.opcije by the constructor and again by main_1, and
     * hold "N/A" whenever a key is absent.
     */
    public String   helpDirectory = "";
    public String   databaseDirectory = "";
    public String   sNameOfPdf = "";
    public String   acrobatpath = "";
    public String   pdfDirectory = "";
    public String   dbDriver = "";
    public String   dbUrl = "";
    public String   dbUser = "";
    public String   dbPassword = "";
    /**
     * Stays null if loading the driver or connecting fails; the exception is only printed, so
     * GetBroj and the close calls in main_1 then fail inside their own catch blocks.
     */
    public Connection con;
    /**
     * Only used by main_1, where it is placed between pdfDirectory and ".pdf" to form sNameOfPdf.
     */
    public String   naziv_liste = "Plaća za ";

    public JFrame   frame ;
    /**
     * The "0" and "" defaults never reach a query, because both the constructor and main_1
     * overwrite all seven fields from args[0] to args[6].
     */
    public String   p_poduzece = "0";
    public String   p_nivo     = "0";
    public String   p_skladiste= "0";
    public String   p_trgovina = "0";
    public String   p_godina   = "0";
    public String   p_status   = "0";
    public String   p_operater = "";

    public String   w_filter   = "";
    public String   werrmsg    = "";

    protected JLabel poruka = new JLabel(" ");
    
    /**
     * Each combo is built with the text field it sits beside, the number 15 and the company code
     * from args[0].
     */
    public Tradniko_Combo Csifradod;
    public Tradniko_Combo Csifraddo;

    private JCheckBox   b_oj;
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_sifradod;
    private JFormattedTextField w_sifraddo;

    /**
     * Requires args to hold at least seven elements; fewer throws ArrayIndexOutOfBoundsException
     * before any setting is read or any control is built.
     */
    public Od13p02_3(String[] args)
    {
        super.setTitle("Listanje godišnjeg obračuna poreza");
        p_poduzece= args[0];
        p_nivo    = args[1];
        p_skladiste=args[2];
        p_trgovina= args[3];
        p_godina  = args[4];
        p_status  = args[5];
        p_operater= args[6];
        try
        {
            // A failure here is only printed, and construction goes on to read IniXml.opcije.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");      
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");          
        dbUser             = IniXml.opcije.get("dbUser","N/A");         
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");     

        try
        {
            String databaseDriverName = dbDriver;
            // Class.forName loads the driver class named in the settings before DriverManager
            // looks for a driver that accepts dbUrl; any failure leaves con null and the form is
            // still built.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The pattern has no grouping separator and no fraction digits, so 1234 is shown as "1234"
        // and a typed 12.6 is formatted as "13".
        final DecimalFormat f_brobrad = new DecimalFormat("######");
        
        w_brobradod = new JFormattedTextField(f_brobrad);
        w_brobraddo = new JFormattedTextField(f_brobrad);
        
        // GetBroj reads through con, so this must come after the connection block. Both fields get
        // the same latest number, so the default range covers a single processing run.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
        
        w_sifradod = new JFormattedTextField(f_brobrad);
        w_sifraddo = new JFormattedTextField(f_brobrad);
        
        // The default worker range runs from 1 to 9999, covering every code of up to four digits.
        w_sifradod.setValue(new Integer(1));
        w_sifraddo.setValue(new Integer(9999));
        
        Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece);
        Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);
        
        b_oj      = new JCheckBox();
        
        final JLabel w_brobradodLabel = new JLabel("Od obrade") ;
        final JLabel w_brobraddoLabel = new JLabel("Do obrade") ;
        final JLabel w_sifradodLabel  = new JLabel("Od radnika");
        final JLabel w_sifraddoLabel  = new JLabel("Do radnika");
        
    
        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifradodLabel.setLabelFor(w_sifradod);
        w_sifraddoLabel.setLabelFor(w_sifraddo);
        
        
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);

  
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));

        b_oj.setToolTipText("Radnike pokazati po OJ?");
   

        b_oj.setSelected(true);
 
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifradod.setColumns(6);
        w_sifraddo.setColumns(6);
 
        final JPanel textControlsPane  = new JPanel();
        final JButton wok              = new JButton("Ok");
        final JButton wcancel          = new JButton("Clear");
        final JButton whelp            = new JButton("Pomoć");
 
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
     
        final JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590, 20));
        
 
        // Each constraint names components by the string they are added under below, so a name
        // changed in one place must be changed in the other. The worker rows stack 16 pixels apart
        // from 30 pixels below the top, and the three buttons sit along the bottom with Ok ending
        // 20 pixels left of center.
        final String[] constraints = 
                        {
                        "w_sifradodLabel.top=form.top+30",
                        "w_sifradodLabel.left=form.left+20",
                        "w_sifradod.top=w_sifradodLabel.top",
                        "w_sifradod.left=w_sifradodLabel.right+25",
                        "Csifradod.vcenter=w_sifradodLabel.vcenter",
                        "Csifradod.left=w_sifradod.right+20",
                        "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",
                        "w_sifraddoLabel.left=w_sifradodLabel.left",
                        "w_sifraddo.top=w_sifraddoLabel.top",
                        "w_sifraddo.left=w_sifradod.left",
                        "Csifraddo.vcenter=w_sifraddoLabel.vcenter",
                        "Csifraddo.left=Csifradod.left",
                        "por.bottom=wcancel.top-4",
                        "por.hcenter=form.hcenter",
                        "wok.bottom=form.bottom-8",
                        "wok.right=form.hcenter-20",
                        "wcancel.bottom=wok.bottom",
                        "wcancel.top=wok.top",
                        "wcancel.left=wok.right+4",
                        "whelp.bottom=wcancel.bottom",
                        "whelp.top=wcancel.top",
                        "whelp.left=wcancel.right+4",
                                    
                    };
        final XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
 
        textControlsPane.add("w_sifradodLabel" , w_sifradodLabel);
        textControlsPane.add("w_sifradod"      , w_sifradod);
        textControlsPane.add("Csifradod"       , Csifradod); 
        textControlsPane.add("w_sifraddoLabel" , w_sifraddoLabel);
        textControlsPane.add("w_sifraddo"      , w_sifraddo);
        textControlsPane.add("Csifraddo"       , Csifraddo); 
        textControlsPane.add("por"             , por);
        textControlsPane.add("wcancel"         , wcancel);
        textControlsPane.add("whelp"           , whelp);
        textControlsPane.add("wok"             , wok);
        
        setContentPane(textControlsPane);

        wok.addActionListener(
          new ActionListener()
            {
              @Override
              public void actionPerformed(final ActionEvent e)
                {
                  // The array has twenty slots; only slots 0 to 8 are filled below, and the rest
                  // reach Od13p02_30 as empty strings.
                  final String[] par = 
                      {
                        "", "", "", "", "", "", "", 
                        "", "", "", "", "", "", "", 
                        "", "", "", "", "", ""

                      };
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  
                  par[6]="Od13p02_3_1";
                    
                  try
                  { 
                    // The operator replaces the literal stored in par[6] just above, so Od13p02_30
                    // receives the operator in slot 6.
                    par[6]  = p_operater;                      
                    // getText returns the text as displayed or typed, so the range is passed as
                    // strings, not as the formatted Integer values.
                    par[7]  = w_sifradod.getText();
                    par[8]  = w_sifraddo.getText();
 
                    
                    Od13p02_30 myprg = new Od13p02_30();
                    myprg.main(par);
                    
                    // Clears the message label after Od13p02_30 returns; the form stays open for
                    // another run.
                    poruka.setForeground(Color.red);
                    poruka.setText("");
                  }
                  catch(final Exception ep)
                  {
                    // Any exception from building the parameters or from Od13p02_30 is only
                    // printed, so the user sees no message.
                    ep.printStackTrace();                
                  }
 
                }
            });

            wcancel.addActionListener(new ActionListener()
            {
              @Override
              public void actionPerformed(final ActionEvent e)
              {
                
              }
            });
            
        whelp.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(final ActionEvent event)
          {
          // Fun.run receives the help path as its only argument, built from helpDirectory, a slash
          // and w_prghelp.
          final String[] ppp = 
            { helpDirectory+"/" + w_prghelp + ".pdf" };

          try
          {
            Fun.run(ppp);
          } 
          catch (Exception e)
          {
            e.printStackTrace();
          }
          }
        });
            
  }
      
      
  /**
   * Returns the largest brobrad stored in tparmobr for the given company. The value is read
   * through Fun.myGetInt from the single row of the aggregate. The result stays 0 when no row
   * comes back or when anything throws, including a null con.
   */
  private int GetBroj(String w_poduzece) {
      int res = 0;
      try{
          String sql = " select max(brobrad)" +
                       "    from  tparmobr" +
                       "  where poduzece = ?";
          PreparedStatement  stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          ResultSet  rs = stmt_read.executeQuery();
          if(rs.next()){
              res=Fun.myGetInt(rs,1);
          }
          // The result set and statement are closed only on the success path; an exception skips
          // these two lines.
          rs.close();
          stmt_read.close();
          
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return res;
      
  }
  
/**
 * Required by the ActionListener interface the class declares; the buttons use their own anonymous
 * listeners instead.
 */
@Override
public void actionPerformed(final ActionEvent e){}
      
/**
 * Reads the configuration and opens a connection a second time, then builds and shows a new frame.
 * That frame opens its own connection in its constructor. The window listener closes the
 * connection held by that frame and the one held by this instance.
 */
public void main_1(String[] args)
      {
        // Sets the same seven fields from args as the constructor, so the same length rule
        // applies.
        p_poduzece= args[0];
        p_nivo    = args[1];
        p_skladiste=args[2];
        p_trgovina= args[3];
        p_godina  = args[4];
        p_status  = args[5];
        p_operater= args[6];

        try
        {
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A");      
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");          
        dbUser             = IniXml.opcije.get("dbUser","N/A");         
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");     

        // With pdfDirectory "/out/", for example, this gives "/out/Plaća za .pdf"; no separator is
        // added between the parts.
        sNameOfPdf         = pdfDirectory  + naziv_liste + ".pdf";
        
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // When main calls this method, the constructor has already tried to connect, so a
            // connection opened there is reused rather than opened again.
            if (con == null)
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The new frame runs the whole constructor again, including its own connection and its own
        // GetBroj query.
        frame = new Od13p02_3(args);
 
        frame.addWindowListener(new WindowAdapter()
        {
          @Override
          public void windowClosing(final WindowEvent e)
          {
            try
            {
              ((Od13p02_3) frame).con.close();
              con.close();
            }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
        });
 
        // Fixed size of 500 by 230 pixels, centered by Fun.center before the frame is shown.
        frame.setSize(500, 230);
        Fun.center(frame);
        frame.setVisible(true);

      }

    public static void main(String[] args)
      {
        // This instance is never shown itself; it only supplies the fields and connection that
        // main_1 uses to create and show the visible frame.
        final Od13p02_3 m = new Od13p02_3(args);
      m.main_1(args);
      }
}
