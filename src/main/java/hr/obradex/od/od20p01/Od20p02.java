/*
 * Shows a Swing form for choosing ranges and filters for a report, then forwards the choices to
 * Od20p02_1. The constructor fills p_poduzece through p_operater from the first seven arguments
 * and loads settings through IniXml. It then opens a JDBC connection into con and uses GetBroj
 * over that connection to prefill both processing-number fields. Pressing Ok copies those seven
 * values and the form's choices into a 20-slot string array and passes it to Od20p02_1.main. The
 * static main builds one instance and calls main_1 on it, which reconnects and builds the window
 * that is actually shown.
 */
package hr.obradex.od.od20p01;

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

public class Od20p02 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p02";
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = ""; 
	public String     dbUrl =  ""; 
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and read by GetBroj, then replaced in main_1; it stays null if the
	 * driver cannot be loaded or connecting fails, in which case GetBroj returns 0.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija  naknada";
	public JFrame frame;
	/**
	 * These defaults never survive construction: the constructor assigns all seven from args[0] to
	 * args[6], and throws ArrayIndexOutOfBoundsException if fewer than seven arguments are given.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0"; 
	public String p_skladiste= "0"; 
	public String p_trgovina = "0"; 
	public String p_godina   = "0"; 
	public String p_status   = "0";	
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");

	public Tnaknada_ComboOd Cnaknada;
	public Tnaknada_ComboOd Cnaknadado;
	/**
	 * button1 to button3 share one ButtonGroup and button4 and button5 another; the selected
	 * button becomes par[8] or par[9] when Ok is pressed.
	 */
	private JRadioButton button1, button2, button3, button4, button5;
	private JCheckBox b_rsati;
	private JCheckBox b_oj;
	private JFormattedTextField w_sifnakod, w_sifnakdo, w_brobradod, w_brobraddo;

	
	public Od20p02 (String[] args) {
		super.setTitle("Naknade po radnicima");
	 	p_poduzece = args[0];
          p_nivo = args[1]; 
          p_skladiste = args[2]; 
          p_trgovina = args[3]; 
          p_godina = args[4]; 
          p_status = args[5];
     	p_operater = args[6];
     	// Settings must be loaded before the reads below; a failure is only printed, and
     	// construction goes on with whatever IniXml.opcije then returns.
     	try {
               IniXml.IniXml();
          } catch(Exception ep) {
               ep.printStackTrace();
          }
          helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath= (String)IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
          dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
          dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
          dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");
          
 	    // Loading the driver class lets it register itself with DriverManager, as older JDBC
 	    // drivers require; any failure is printed and leaves con null, so the window is still
 	    // built.
 	    try {
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
          } 
          
          // Patterns with no grouping separator and no fraction keep the fields' text as plain
          // whole numbers, e.g. 1234 shows as "1234" rather than "1,234", which matters because
          // the Ok handler forwards getText() unchanged.
          DecimalFormat f_sifnak = new DecimalFormat("####");
          DecimalFormat f_brobrad = new DecimalFormat("######");
          w_brobradod = new javax.swing.JFormattedTextField(f_brobrad);
          w_brobraddo = new javax.swing.JFormattedTextField(f_brobrad);
		w_sifnakod = new javax.swing.JFormattedTextField(f_sifnak);
		w_sifnakdo = new javax.swing.JFormattedTextField(f_sifnak);
          
          Cnaknada = new Tnaknada_ComboOd(w_sifnakod, 15, p_poduzece);
          Cnaknadado = new Tnaknada_ComboOd(w_sifnakdo, 15, p_poduzece);

          // This must run after the connection block, since GetBroj reads con; both ends start at
          // the same highest number, e.g. a maximum of 57 gives the range 57 to 57.
          w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
          w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
          w_sifnakod.setValue(new Integer(0));
          w_sifnakdo.setValue(new Integer(0));
          b_rsati= new JCheckBox();
          b_oj= new JCheckBox();
          // button1 and button4 start selected, and clicking cannot clear a ButtonGroup, so each
          // group has exactly one choice when Ok is pressed.
          button1 = new JRadioButton("Svi radnici", true);
          button2 = new JRadioButton("Aktivni", false);
          button3 = new JRadioButton("Oti\u0161li", false);          
          button4 = new JRadioButton("\u0160ifri", true);
          button5 = new JRadioButton("Prezimenu", false);
          JLabel w_brobradodLabel = new JLabel("Od obrade");
          JLabel w_brobraddoLabel = new JLabel("Do obrade");
          JLabel w_sifnakodLabel = new JLabel("Od naknade");
          JLabel w_sifnakdoLabel = new JLabel("Do naknade");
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
          // Both checkboxes start checked; Ok maps checked to "1" and unchecked to "0", b_rsati
          // into par[10] and b_oj into par[7].
          b_rsati.setSelected(true);
		JLabel bl_oj= new JLabel( "Podaci po OJ");
          b_oj.setToolTipText("Radnike pokazati po OJ?");
          b_oj.setSelected(true);
          w_brobradod.setColumns(6);
          w_brobraddo.setColumns(6);
        	w_sifnakod.setColumns(4);
        	w_sifnakdo.setColumns(4);
          JPanel textControlsPane = new JPanel();
  		JButton wok = new JButton("Ok");
  		JButton wcancel = new JButton("Clear");
  		JButton whelp = new JButton("Pomoć");
  		wok.setMnemonic(KeyEvent.VK_O);
  		wcancel.setMnemonic(KeyEvent.VK_O);
  		whelp.setMnemonic(KeyEvent.VK_H);
  		JPanel por= new JPanel();
  		por.setLayout(new GridLayout());
           por.setPreferredSize(new Dimension(590, 20));
          // Each entry ties an edge or centre of a named component to another named component or
          // to the form, plus a pixel offset, and the names must match the keys in the add calls
          // below. Rows stack 16 pixels below the previous label, starting 20 pixels from the top,
          // while Ok, Clear and Help sit at the form's bottom, Ok ending 20 pixels left of centre
          // and the other two following 4 pixels apart.
          String[] constraints = { 
		"w_brobradodLabel.top=form.top+20", 
	    "w_brobradodLabel.left=form.left+20",
	    "w_brobradod.top=w_brobradodLabel.top",
	    "w_brobradod.left=w_brobradodLabel.right+25",
		"w_brobraddoLabel.top=w_brobradodLabel.top", 
	    "w_brobraddoLabel.left=w_brobradod.right+20",
	    "w_brobraddo.top=w_brobraddoLabel.top",
	    "w_brobraddo.left=w_brobraddoLabel.right+20",
	    "w_sifnakodLabel.top=w_brobradodLabel.bottom+16", 
	    "w_sifnakodLabel.left=w_brobradodLabel.left",
	    "w_sifnakod.top=w_sifnakodLabel.top",
	    "w_sifnakod.left=w_brobradod.left",
	    "Cnaknada.vcenter=w_sifnakodLabel.vcenter",
	    "Cnaknada.left=w_brobraddoLabel.left",
	    "w_sifnakdoLabel.top=w_sifnakodLabel.bottom+16", 
	    "w_sifnakdoLabel.left=w_brobradodLabel.left",
	    "w_sifnakdo.top=w_sifnakdoLabel.top",
	    "w_sifnakdo.left=w_brobradod.left",
	    "Cnaknadado.vcenter=w_sifnakdoLabel.vcenter",
	    "Cnaknadado.left=w_brobraddoLabel.left",
	    "button2.top=w_sifnakdoLabel.bottom+16",
	    "button2.hcenter=form.hcenter",
	    "button1.vcenter=button2.vcenter",
	    "button1.right=button2.left-25",
	    "button3.vcenter=button2.vcenter",
	    "button3.left=button2.right+25",
	    "button4.top=button1.bottom+16",
	    "button4.left=button1.left",
	    "button5.top=button4.top",
	    "button5.left=button2.left",
          "bl_oj.top=button4.bottom+16",
          "bl_oj.hcenter=form.hcenter",
          "b_oj.top=bl_oj.top",
          "b_oj.left=bl_oj.right+1",
	    "por.bottom=wcancel.top-4",
	    "por.hcenter=form.hcenter",
	    "wok.bottom=form.bottom-8",
	    "wok.right=form.hcenter-20",
          "wcancel.bottom=wok.bottom",
          "wcancel.top=wok.top",
	    "wcancel.left=wok.right+4",
	    "whelp.bottom=wcancel.bottom",
	    "whelp.top=wcancel.top",
	    "whelp.left=wcancel.right+4"
        };
        XmFormLayout mfm = new XmFormLayout ( constraints );
        mfm.setDebug(false);
    	   textControlsPane.setLayout(mfm);
    	   textControlsPane.setPreferredSize(new Dimension(300, 300));
    	   textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
    	   textControlsPane.add("w_brobradod", w_brobradod);
    	   textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
    	   textControlsPane.add("w_brobraddo", w_brobraddo);
    	   textControlsPane.add("w_sifnakodLabel", w_sifnakodLabel);
    	   textControlsPane.add("w_sifnakod", w_sifnakod);
    	   textControlsPane.add("Cnaknada", Cnaknada);
    	   textControlsPane.add("w_sifnakdoLabel", w_sifnakdoLabel);
    	   textControlsPane.add("w_sifnakdo", w_sifnakdo);
    	   textControlsPane.add("Cnaknadado", Cnaknadado);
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
    	   setContentPane(textControlsPane);
    	   
         wok.addActionListener(new ActionListener () {
          public void actionPerformed(ActionEvent e) {
          	// Indexes 0 to 5 take the construction arguments, 6 ends as p_operater, 7 is b_oj, 8
          	// is "1" to "3" for button1 to button3, 9 is "1" or "2" for button4 or button5, 10 is
          	// b_rsati, 11 and 12 are the code range and 13 and 14 the processing range; 15 to 19
          	// stay empty strings.
          	String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          	par[0] = p_poduzece;
          	par[1] = p_nivo;
          	par[2] = p_skladiste;
          	par[3] = p_trgovina;
          	par[4] = p_godina;
		 	par[5] = p_status;
            par[6] = "Od20p02_1"; 
            try {
            	par[6] = p_operater;
               if(b_oj.isSelected()) par[7] = "1";
               else par[7] = "0";
               if(button1.isSelected()) par[8]= "1";
               if(button2.isSelected()) par[8]= "2";
               if(button3.isSelected()) par[8]= "3";
               if(button4.isSelected()) par[9]= "1";
               if(button5.isSelected()) par[9]= "2";
               if(b_rsati.isSelected()) par[10]= "1";
               else par[10]="0";
               // getText forwards each field's text as shown, e.g. "0" for the initial code
               // values, rather than its Integer value.
               par[11] = w_sifnakod.getText();
               par[12] = w_sifnakdo.getText();
               par[13] = w_brobradod.getText();
               par[14] = w_brobraddo.getText();
               // poruka is cleared only after Od20p02_1.main returns without throwing; any
               // exception is printed and the form stays open.
               Od20p02_1 myprg = new Od20p02_1();
               myprg.main( par );
			poruka.setForeground(Color.red);
			poruka.setText("");
            } catch (Exception ep) {
                 ep.printStackTrace();
            }        	
 			}
  		});
  		wcancel.addActionListener(new ActionListener () {
         public void actionPerformed(ActionEvent e) {
              }
   		});
         whelp.addActionListener(new ActionListener () {
          	public void actionPerformed(ActionEvent event) {
          		// Help opens a PDF named after w_prghelp inside helpDirectory, e.g. helpDirectory
          		// "docs" gives "docs/Od20p02.pdf", passed to Fun.run as a one-element array.
          		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          		try {
  					Fun.run(ppp);
         		} catch(Exception e) {
                 	e.printStackTrace();
  				}
          	}	
         });    
	}
		
	   /**
	    * Returns the largest brobrad in tparmobr for the given company, or 0 when the query fails,
	    * including when con is null. An aggregate without GROUP BY yields one row even when
	    * nothing matches, so the rs.next() branch normally runs and a NULL maximum is left to
	    * Fun.myGetInt.
	    */
	   private int GetBroj(String w_poduzece) {
     	  int res = 0;
          try {
               // build query
               String sql =
                       " select max(brobrad) " +
                       "   from  tparmobr " +
                       " where poduzece = ?";
               PreparedStatement stmt_read = con.prepareStatement(sql); 
               stmt_read.setString(1, w_poduzece);
               ResultSet rs = stmt_read.executeQuery();
               if (rs.next()) {
                    res = Fun.myGetInt(rs, 1);
               } 
               rs.close();
               stmt_read.close();
          } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
          }
          return res;
     }
     
	/**
	 * The buttons use their own anonymous listeners, so this method receives none of their events.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	/**
	 * Repeats the constructor's argument and config handling, then opens a second connection and a
	 * new window; the connection created by the calling instance is closed and replaced.
	 */
	public void main_1(String[] args) {
          p_poduzece = args[0];
          p_nivo     = args[1]; 
          p_skladiste= args[2]; 
          p_trgovina = args[3]; 
          p_godina   = args[4]; 
          p_status   = args[5];
          p_operater = args[6]; 
          try {
               IniXml.IniXml();
          } catch(Exception ep) {
               ep.printStackTrace();
          }
          helpDirectory = (String)IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory = (String)IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= (String)IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver = (String)IniXml.opcije.get("dbDriver", "N/A");
          dbUrl = (String)IniXml.opcije.get("dbUrl", "N/A");
          dbUser = (String)IniXml.opcije.get("dbUser", "N/A");
          dbPassword = (String)IniXml.opcije.get("dbPassword", "N/A");

          // The directory and list name are joined directly, so pdfDirectory needs its own
          // trailing separator, e.g. "out/" gives "out/Rekapitulacija  naknada.pdf".
          sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
          try {
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               // The old connection is closed only after the new one is obtained; if getConnection
               // throws, con keeps the old connection.
               Connection oldCon = con;
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
               if (oldCon != null) oldCon.close();
          } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
          } 
          // This second instance runs the full constructor again, so it reloads the settings and
          // opens its own connection before becoming the displayed window.
          frame = new Od20p02(args);
          // Closing the window closes this instance's connection and the window's own; con is null
          // if connecting failed, and the resulting exception is caught.
          frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              try {
                  con.close();
              } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
              try {
                  ((Od20p02) frame).con.close();
              } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }
          }
         });
          
          // The frame is sized, centred by Fun.center and shown only after the close listener is
          // attached.
          frame.setSize(500, 300);    
          Fun.center(frame);
          frame.setVisible(true);     
	}


	public static void main(String[] args) {
    	// m builds a complete form and connection but is not sized or shown here; its main_1
    	// creates the window that is displayed.
    	Od20p02 m = new Od20p02(args); 
	    m.main_1( args );
    }
}
