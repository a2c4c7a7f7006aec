/*
 * A Swing form for choosing an account range, an ordering option and a status filter, which hands
 * them with seven startup arguments to Os20p06_1 as a 17-element string array. The constructor
 * copies the arguments, reads settings through IniXml and opens the JDBC connection held in con.
 * It then calls read_chk, which uses con to set w_konto8, and w_konto8 in turn picks the mask
 * length of both account fields. The three buttons run Os20p06_1, close the window, or open a help
 * PDF, and closing the window closes con.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The constructor builds the whole form; its listeners keep using these fields afterwards, so they
 * are the state shared between setup and the button actions.
 */
public class Os20p06 extends MyJFrame {   // variable definitions .............................................
    String w_prghelp     = "Os20p06";         // name of help file

    /**
     * All are filled in the constructor from IniXml.opcije; the database values are used once, to
     * open con.
     */
    String helpDirectory    ="",databaseDirectory ="",sNameOfPdf    ="",
           acrobatpath      ="",pdfDirectory      ="",dbDriver      ="",dbUrl         ="",
           dbUser           ="",dbPassword        ="",dateFormat    ="";
	  	/**
	  	 * Stays null if loading the driver or connecting fails; read_chk then throws inside its
	  	 * own try, so w_konto8 keeps its default 0.
	  	 */
	  	public Connection con; 

    JFrame frame;
	  /* ulazni parametri */
    String p_poduzece = "0";
    String p_nivo     = "0"; 
	  String p_skladiste= "0";
 	  String p_trgovina = "0"; 
    String p_godina   = "0";
	  String p_status   = "0";
	  String p_operater = "";

    JLabel poruka;
    
    /**
     * Copied from tchk by read_chk; 0 selects the six-character account mask and any other value
     * the eight-character one, and it is also sent on as par[9].
     */
    public int           w_konto8 = 0;
    JFormattedTextField  w_kontood,w_kontodo;
    public Tkontpl_Combo Ckontplod, Ckontpldo;

    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    private JRadioButton button4;
    private JRadioButton button5;

// constructor of Os20p06 .........................................................................
      public Os20p06(String[] args) { super.setTitle("Listanje OSa po kontima");
    frame = this;

// parameters
    p_poduzece = args[0];
	  p_nivo     = args[1];
	  p_skladiste= args[2];
	  p_trgovina = args[3];
    p_godina   = args[4];
	  p_status   = args[5];
	  p_operater = args[6];
   
    // A failure here is only printed, and the lookups below still run.
    try { IniXml.IniXml(); }
    catch (Exception ep)
      { ep.printStackTrace(); }
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   
   try { String databaseDriverName = dbDriver;
         // The driver class is named in the settings and loaded reflectively before DriverManager
         // is asked for a connection.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) { sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
      }

      // Both the title-bar close and the exit button end here; any error from closing the
      // connection is ignored so that dispose still runs.
      addWindowListener(new WindowAdapter ()
             { @Override
               public void windowClosing(WindowEvent e)
                 { try                   { con.close(); }
                   catch (Exception exc) { }
                   dispose();            
                 }
             }
      ); 

// Read control settings from tchk
    read_chk();

// account range fields
     MaskFormatter f_konto = null;
     // The asterisk mask accepts any character in each position; with w_konto8 at 0 it is
     // replaced, so for example a value of 1 keeps eight positions and 0 gives six.
     try { f_konto = new MaskFormatter("********");
           if (w_konto8 == 0) { f_konto = new MaskFormatter("******"); }
         }  catch (ParseException exc) { }
      // Both fields are given the same formatter object, so they share one mask length.
      w_kontood = new JFormattedTextField (f_konto);
      w_kontodo = new JFormattedTextField (f_konto);
      // Each combo is bound to its text field and receives the company, the year and the literal
      // "2".
      Ckontplod = new Tkontpl_Combo (w_kontood, p_poduzece,p_godina,"2");
      Ckontpldo = new Tkontpl_Combo (w_kontodo, p_poduzece,p_godina,"2");

  //  create radio buttons
      button1 = new JRadioButton("\u0160ifri",true);
      button2 = new JRadioButton("Nazivu",false);
      button3 = new JRadioButton("Sva",false);
      button4 = new JRadioButton("Aktivna",true);
      button5 = new JRadioButton("Prodana/rashod.",false);

      w_kontood.setValue (new String(""));
      w_kontodo.setValue (new String("99999999"));
      JLabel l_kontood    = new JLabel (Fun.Convert("Od konta"));
	    JLabel l_kontodo    = new JLabel (Fun.Convert("do konta"));
	    l_kontood.setLabelFor(w_kontood);
      l_kontodo.setLabelFor(w_kontodo);

      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      ButtonGroup group1 = new ButtonGroup();
      group1.add(button3);
      group1.add(button4);
      group1.add(button5);

      w_kontood.setToolTipText("Od konta");
      w_kontodo.setToolTipText("Do konta");
      w_kontood.setColumns(6);
      w_kontodo.setColumns(6);
	    // Message line, cleared after each successful run.
	    poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(520,20));
 
  
  JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
  JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
  JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
  whelp.setMnemonic(KeyEvent.VK_P);
  wizlaz.setMnemonic(KeyEvent.VK_I);
  wstampa.setMnemonic(KeyEvent.VK_T); 

 //Create a integraded panel.
  JPanel textControlsPane = new JPanel();

  // Each constraint names components by the keys used in the add calls further down, so a key
  // renamed in one place must also be renamed in the other.
  String []constraints = {
     "l_kontood.top=form.top+20",                 "l_kontood.left=form.left+20",
     "w_kontood.top=l_kontood.top",               "w_kontood.left=l_kontood.right+8", 
     
     "Ckontplod.top=l_kontood.top",               "Ckontplod.left=w_kontood.right+8",
     "Ckontplod.right=form.right-20", 

     "l_kontodo.top=l_kontood.bottom+12",         "l_kontodo.left=l_kontood.left",
     "w_kontodo.top=l_kontodo.top",               "w_kontodo.left=w_kontood.left",
     "Ckontpldo.top=l_kontodo.top",               "Ckontpldo.left=Ckontplod.left", 
     "Ckontpldo.right=Ckontplod.right",

     "button1.top=l_kontodo.bottom+20",           "button1.hcenter=form.hcenter-30", 
     "button2.top=button1.top",                   "button2.left=button1.right+33",
     "button3.top=button1.bottom+16",             "button3.hcenter=form.hcenter-135",
     "button4.top=button3.top",                   "button4.left=button3.right+45",
     "button5.top=button3.top",                   "button5.left=button4.right+35",

     "por.bottom=wizlaz.top-4",                   "por.hcenter=form.hcenter",

     "wizlaz.bottom=form.bottom-8",               "wizlaz.hcenter=form.hcenter",
     "wstampa.bottom=wizlaz.bottom",              "wstampa.top=wizlaz.top",
     "wstampa.right=wizlaz.left-4",
     "whelp.bottom=wizlaz.bottom",                "whelp.top=wizlaz.top", 
     "whelp.left=wizlaz.right+4"                 
  };
  XmFormLayout mfm = new XmFormLayout(constraints);
  textControlsPane.setLayout(mfm);
  textControlsPane.add("l_kontood",                 l_kontood);
  textControlsPane.add("w_kontood",                 w_kontood);
  textControlsPane.add("Ckontplod",                 Ckontplod);
  textControlsPane.add("l_kontodo",                 l_kontodo);
  textControlsPane.add("w_kontodo",                 w_kontodo);
  textControlsPane.add("Ckontpldo",                 Ckontpldo);
  textControlsPane.add("button1",                   button1);
  textControlsPane.add("button2",                   button2);
  textControlsPane.add("button3",                   button3);
  textControlsPane.add("button4",                   button4);
  textControlsPane.add("button5",                   button5);
  textControlsPane.add("por",                       por);
  textControlsPane.add("wstampa",                   wstampa);
  textControlsPane.add("wizlaz",                    wizlaz);
  textControlsPane.add("whelp",                     whelp);
   
     wstampa.addActionListener(new ActionListener()
            { @Override
              public void actionPerformed(ActionEvent e) 
                {
                // Seventeen slots all start as "0"; only indices 0 to 11 are set below, so the
                // last five are always sent as "0".
                String[] par = {"0", "0", "0", "0", "0", "0", "0","0", "0", "0","0","0", "0","0", "0","0","0"};
				         par[0] = p_poduzece;
                 par[1] = p_nivo; 
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                try
                  { par[6] = p_operater;
                    par[7] = w_kontood.getText().trim();
                    par[8] = w_kontodo.getText().trim();
                    par[9] = w_konto8+"";
                    // Each ButtonGroup keeps exactly one button selected, so each index gets one
                    // value; with the defaults button1 and button4, par[10] is "0" and par[11] is
                    // "1".
                    if (button1.isSelected()) par[10]="0";
                    if (button2.isSelected()) par[10]="1";
                    if (button3.isSelected()) par[11]="0";
                    if (button4.isSelected()) par[11]="1";
                    if (button5.isSelected()) par[11]="2";
                    // A BMException thrown while Os20p06_1 is being built is shown to the user as
                    // an error dialog over this frame; other exceptions are only printed.
                    Os20p06_1 myprg = new Os20p06_1(par);
                    try {myprg.wait(1);}  catch (Exception el) {}
                     poruka.setText(Fun.Convert(" "));
                  }
                  catch (BMException ep) { Fun.ErrDialog (frame,ep.getMessage()); } 
                  catch (Exception ex)        
                  { ex.printStackTrace();  }             
				        }
					 });
       // The frame is hidden first and then sent WINDOW_CLOSING, so the close listener closes the
       // connection and disposes the frame just as the title-bar close does.
       wizlaz.addActionListener(new ActionListener()
            { @Override
              public void actionPerformed(ActionEvent e) 
                { SwingUtilities.invokeLater (new Runnable() 
                   { @Override public void run() 
                     { frame.setVisible(false);
                       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                     }
                   });
                }
			   });
        whelp.addActionListener(new ActionListener() 
            { @Override
              public void actionPerformed(ActionEvent e) 
              { String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try { Fun.run(ppp); }
                catch (Exception e1) { e1.printStackTrace(); }
		          }
           });
     setContentPane(textControlsPane);
     setSize(560, 250);
     Fun.center(this);
     setVisible(true);
  } 
// END constructor ...................................................................................


// read from tchk ........................................................
    private boolean read_chk()
    { try 
        { String sql = "select * from tchk where "+
	                   " poduzece     = ? and program  = 'Gk01p01' " +
	                   " order by 1,2,3 ";
          // The query selects tchk rows for this company and the fixed program 'Gk01p01'; only the
          // first row in the given order is read.
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
            {
             // Column 5 must hold an integer string; a missing row leaves w_konto8 at 0, and a
             // non-numeric value throws and is caught below.
             w_konto8  = Integer.parseInt(rs.getString(5));
            }
         rs.close();
         stmt_read.close();
        }
     catch (Exception sqle) { sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
          }
     // Returns true whether or not the read succeeded.
     return true;
    }

// main ...................................................................................................
  public static void main(String[] args)
     { Os20p06 m = new Os20p06(args);
       m.setVisible(true); 
     }
}
