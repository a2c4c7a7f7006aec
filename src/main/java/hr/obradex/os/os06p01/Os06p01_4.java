/*
 * Builds a window that collects an OSA code range, a work-unit (rj) range, an optional movement
 * type (vrpro) and a sort order, then passes them as a string array to Os06p01_5 for printing. The
 * constructor reads settings through IniXml, opens the JDBC connection kept in con, loads w_konto8
 * through read_chk, and lays out the controls with XmFormLayout constraint strings. The print
 * button first checks Autorizacija with the program name Os06p01_5 in slot 6, then puts the
 * operator in that slot and fills slots 7 to 10 with the filter. Closing the window closes con and
 * asks the parent to refresh.
 */
package hr.obradex.os.os06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class Os06p01_4 extends MyJFrame {
  
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Os06p01_4.pdf.
	 */
	public String w_prghelp = "Os06p01_4";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * The four connection settings come from IniXml in the constructor, and each lookup passes
	 * "N/A" as its default.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in the constructor, read by read_chk, and closed by the window-closing handler.
	 */
	public Connection con;
  /**
   * Filled from args[0] to args[7] in this order; the first six and the operator are passed on to
   * authorization and printing.
   */
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  String p_sifra="";
  JLabel poruka;
  Os06p01 parent;
  Os06p01_4 frame;
  /**
   * Set by read_chk from column 5 of the first matching tchk row; stays 0 when no row is found or
   * the read fails.
   */
  public int w_konto8=0;
  String  werrmsg = "";
  /**
   * Each text field is paired with a combo that receives it in its constructor, so the field and
   * the combo work on the same value.
   */
  JFormattedTextField w_sifosaod,w_sifosado,w_rjod,w_rjdo,w_vrpro;
  public Tvrpro_os_Combo Cvrpro;
  public Torgjed_Combo Corgjedod,Corgjeddo;
  public Tosa_Combo Cosaod,Cosado;
  public String dateFormat = "dd/MM/yyyy";
  private JRadioButton button1,button2;
  

  /**
   * args must hold at least eight entries, because indexes 0 to 7 are read without a length check.
   */
  public Os06p01_4(String[] args,Os06p01 prnt) {
	    super.setTitle("Kartica OSA");
	    frame=this;
	    parent=prnt;
	    p_poduzece=args[0];
	    p_nivo=args[1];
	    p_skladiste=args[2];
	    p_trgovina=args[3];
	    p_godina=args[4];
	    p_status=args[5];
	    p_operater=args[6];
	    p_sifra=args[7];
	    // A failure here is only printed, and the lookups below still run.
	    try{
	    	IniXml.IniXml();
	    } catch (Exception ep) {
			ep.printStackTrace();
		}
	 	helpDirectory=IniXml.opcije.get("helpDirectory","N/A"); 
	 	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A"); 
	 	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	 	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	  	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	  	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	    dbUser=IniXml.opcije.get("dbUser","N/A");
	    dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    
	    try {    
	      String databaseDriverName=dbDriver;
	      // If loading the driver or connecting throws, con stays null; read_chk then fails inside
	      // its own catch and leaves w_konto8 at 0.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection
	         (dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    } 
	    // Each step has its own try, so a failing close still lets the parent's pomrefresh run.
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	 try {         
	  	          con.close();
	  	        } catch (Exception ignored) {}
	  	    	try {
	  	    	  parent.pomrefresh();
	  	    	}catch (Exception ignored) {}
	          
	        }
	      });
	        // Must come after con is set, because read_chk queries through it.
	        read_chk();
	        setSize(800, 250);
	    	Fun.center(this);
	        // Patterns without grouping, so the text read back later holds only digits and
	        // parseInt can read it.
	        DecimalFormat f_sifra = new DecimalFormat("########0");
	        DecimalFormat f_num2 = new DecimalFormat("#0");
	        DecimalFormat f_num4 = new DecimalFormat("###0");
		    w_sifosaod = new JFormattedTextField(f_sifra);
			w_sifosado = new JFormattedTextField(f_sifra);
			w_rjod= new JFormattedTextField(f_num4);
			w_rjdo = new JFormattedTextField(f_num4);
			w_vrpro = new JFormattedTextField(f_num2);
			// The combos are built after the text fields because each one takes its field as an
			// argument.
			Cvrpro=new Tvrpro_os_Combo(w_vrpro,15,p_poduzece);
	        Corgjedod=new Torgjed_Combo(w_rjod,15,p_poduzece,50);
	        Corgjeddo=new Torgjed_Combo(w_rjdo,15,p_poduzece,50);
			Cosaod=new Tosa_Combo(w_sifosaod,15,p_poduzece);
	        Cosado=new Tosa_Combo(w_sifosado,15,p_poduzece);
	        button1 = new JRadioButton("Sort po Osa", true);
	        button2 = new JRadioButton("Sort po Rj,Osa", false);
	        ButtonGroup group = new ButtonGroup();
            group.add(button1);
            group.add(button2);
            // The defaults cover the full range, 0 to 999999999 for OSA and 0 to 9999 for rj, and
            // vrpro 0 means no movement filter (see the print handler).
            w_sifosaod.setValue (new Integer(0));
    	    w_sifosado.setValue (new Integer(999999999));
    	    w_rjod.setValue (new Integer(0));
    	    w_rjdo.setValue (new Integer(9999));
    	    w_vrpro.setValue (new Integer(0));
	        JLabel l_sifosaod = new JLabel(Fun.Convert("Od osa"));
	        JLabel l_sifosado = new JLabel(Fun.Convert("do osa"));
	        JLabel l_rjod = new JLabel(Fun.Convert("Od rj"));
	        JLabel l_rjdo = new JLabel(Fun.Convert("do rj"));
	        JLabel l_vrpro = new JLabel(Fun.Convert("Vrsta prometa"));
            l_sifosaod.setLabelFor(w_sifosaod);
	        l_sifosado.setLabelFor(w_sifosado);
	        l_rjod.setLabelFor(w_rjod);
	        l_rjdo.setLabelFor(w_rjdo);
	        l_vrpro.setLabelFor(w_vrpro);
	        w_sifosaod.setToolTipText("\u0160ifra osnovnog sredstva");
	        w_sifosado.setToolTipText("\u0160ifra osnovnog sredstva");
	        w_rjod.setToolTipText("Radna jedinica");
	        w_rjdo.setToolTipText("Radna jedinica");
	        w_vrpro.setToolTipText("Vrsta prometa");
	        w_sifosaod.setColumns(6);
	        w_sifosado.setColumns(6);
	        w_rjod.setColumns(4);
	        w_rjdo.setColumns(4);
	        w_vrpro.setColumns(2);
	        poruka = new JLabel(" ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.green.darker());
	        JPanel textControlsPane = new JPanel();
	        JButton wok = new JButton("\u0160tampa");
	        JButton wcancel = new JButton(Fun.Convert("Clear"));
	        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	        JButton whelp = new JButton(Fun.Convert("Pomo}"));
	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_C);
	        wizlaz.setMnemonic(KeyEvent.VK_I);
	        whelp.setMnemonic(KeyEvent.VK_H);
	        wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	                 // Thirteen slots; slots 11 and 12 stay empty strings.
	                 String par[]= {"","","","","","","","","","","","",""};
	                 par[0] = p_poduzece;
	                 par[1] = p_nivo;
	                 par[2] = p_skladiste;
	                 par[3] = p_trgovina;
	                 par[4] = p_godina;
	                 par[5] = p_status;
	                 // Slot 6 holds the program name only for the authorization check, and is
	                 // replaced by the operator before printing.
	                 par[6] = "Os06p01_5";
	                 if(Autorizacija.Autorizacija(par)){
	                
	                  try {
	                     par[6] = p_operater;
	          	  		 par[7] = w_sifosaod.getText().trim();
	          	  		 par[8] = w_sifosado.getText().trim();
	          	  		 // parseInt throws on empty or non-numeric text; the catch below prints
	          	  		 // the trace, and Os06p01_5 is not started.
	          	  		 int rjod = Integer.parseInt(w_rjod.getText().trim());
	          	  		 int rjdo = Integer.parseInt(w_rjdo.getText().trim());
	          	  		 // A condition on alias t1; for example rj 10 to 20 gives " and  t1.rj
	          	  		 // between  10 and 20".
	          	  		 par[9] = " and  t1.rj between  "+rjod+" and "+rjdo;
	          	  		 // Any vrpro text other than "0" adds an equality test, for example 3
	          	  		 // appends " and t1.vrpro = 3  ".
	          	  		 if (w_vrpro.getText().trim().compareTo("0") != 0) {
	          	  		     int vrpro = Integer.parseInt(w_vrpro.getText().trim());
	          	  		     par[9] = par[9]+" and t1.vrpro = "+vrpro+"  ";
	          	  		 }
	          	  		 // Slot 10 carries the ordering: by sifosa alone, or by rj and then
	          	  		 // sifosa.
	          	  		 if (button1.isSelected()) {
	          	  			 par[10] =" order by t1.sifosa ";
	          	  		 } else 
	          	  			 par[10] =" order by t1.rj,t1.sifosa ";
	          	  		 // The message label changes only after main returns without throwing.
	          	  		 Os06p01_5 myprg = new Os06p01_5();
		                 myprg.main (par);
		                 poruka.setForeground(Color.red);
		                 poruka.setText(Fun.Convert(""));
		          } catch (Exception ep) {
		                ep.printStackTrace();
		          }
	             } else Fun.ErrDialog(null,"Niste ovla\u0161teni za \u0161tampu !!!");       
	       } 
	       });
	       wcancel.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	             // Clear only moves focus back to the first OSA field; the values already entered
	             // stay as they are.
	             clear_data();
	       }
	       });
	       wizlaz.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	           // Deferred to the event queue; hiding the frame and then sending WINDOW_CLOSING
	           // runs the listener above, so con is closed and the parent refreshed.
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
	 	   	   		// With the default setting the path becomes "N/A/Os06p01_4.pdf".
	 	   	   		String ppp[] =new String[1];
	 		   	   	ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	 		   	   	try {
		 		   	   	Fun.run(ppp);
		   		    }
	                catch (Exception ex) {
	                    ex.printStackTrace();
	                }   
	       }  
	       });           
	   // A GridLayout makes the message label fill the full 590 by 20 strip.
	   JPanel por = new JPanel();
	   por.setLayout(new GridLayout());
	   por.add(poruka);
	   por.setPreferredSize(new Dimension(590, 20));
       // Names on the left must match the names given to textControlsPane.add below. Rows stack 20
       // px apart (l_rjod.top = l_sifosaod.bottom + 20). The buttons hang from the form bottom,
       // with wcancel ending 2 px left of centre and the others 4 px apart.
       String [] constraints = {
                              "l_sifosaod.top=form.top+20", 
				              "l_sifosaod.left=form.left+40",
				              "w_sifosaod.top=l_sifosaod.top",
				              "w_sifosaod.left=l_sifosaod.right+20",
				              "Cosaod.top=l_sifosaod.top",
				              "Cosaod.left=w_sifosaod.right+20",
				              "Cosaod.right=Cosaod.left+200",
				              
				              "l_sifosado.top=form.top+20", 
				              "l_sifosado.left=Cosaod.right+20",
				              "w_sifosado.top=l_sifosado.top",
				              "w_sifosado.left=l_sifosado.right+20",
				              "Cosado.top=l_sifosado.top",
				              "Cosado.left=w_sifosado.right+20",
				              "Cosado.right=Cosado.left+200",
                              
				              "l_rjod.top=l_sifosaod.bottom+20", 
                              "l_rjod.left=l_sifosaod.left",
                              "w_rjod.top=l_rjod.top",
                              "w_rjod.left=w_sifosaod.left", 
                              "Corgjedod.top=l_rjod.top",
                              "Corgjedod.left=Cosaod.left",
                              "Corgjedod.right=Cosaod.right",
                              
                              "l_rjdo.top=l_sifosado.bottom+20", 
                              "l_rjdo.left=l_sifosado.left",
                              "w_rjdo.top=l_rjdo.top",
                              "w_rjdo.left=w_sifosado.left", 
                              "Corgjeddo.top=l_rjdo.top",
                              "Corgjeddo.left=Cosado.left",
                              "Corgjeddo.right=Cosado.right",
                              
                              "l_vrpro.top=l_rjod.bottom+20", 
                              "l_vrpro.left=l_rjod.left",
                              "w_vrpro.top=l_vrpro.top",
                              "w_vrpro.left=Corgjedod.left", 
                              "Cvrpro.top=l_vrpro.top",
                              "Cvrpro.left=w_vrpro.right+40",
                              "Cvrpro.right=Cvrpro.left+250",
	                          
                              "button1.top=l_vrpro.bottom+20", 
                              "button1.left=w_vrpro.left",
                              "button2.top=l_vrpro.bottom+20",
                              "button2.left=button1.right+50",
                                                            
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
                              "whelp.left=wizlaz.right+4" };                                              
	// Debug output of the form layout is turned off.
	XmFormLayout mfm =new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    // Each component is registered under the name the constraints use, so renaming one side alone
    // breaks its placement.
    textControlsPane.add("l_sifosaod",l_sifosaod);
	textControlsPane.add("w_sifosaod",w_sifosaod);
	textControlsPane.add("Cosaod",Cosaod);
    textControlsPane.add("l_sifosado",l_sifosado);
	textControlsPane.add("w_sifosado",w_sifosado);
	textControlsPane.add("Cosado",Cosado);
	textControlsPane.add("l_rjod",l_rjod);
	textControlsPane.add("w_rjod",w_rjod);
	textControlsPane.add("Corgjedod",Corgjedod);
	textControlsPane.add("l_rjdo",l_rjdo);
	textControlsPane.add("w_rjdo",w_rjdo);
	textControlsPane.add("Corgjeddo",Corgjeddo);
	textControlsPane.add("l_vrpro",l_vrpro);
	textControlsPane.add("w_vrpro",w_vrpro);
	textControlsPane.add("Cvrpro",Cvrpro);
    textControlsPane.add("button1",button1);
    textControlsPane.add("button2",button2);
    
    // Placed 4 px above the button row by the por.bottom constraint.
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel); 
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok", wok); 
    setContentPane(textControlsPane);
    }
  
  /**
   * Always returns true; only focus changes.
   */
  private boolean clear_data() {
        w_sifosaod.requestFocusInWindow();
	return true;  
   }
  
  /**
   * Reads the first tchk row for the company and program Gk01p01, ordered by the first three
   * columns, and parses column 5 into w_konto8. Null or non-numeric text throws, the catch prints
   * it, and the method still returns true.
   */
  private boolean read_chk () {	   
		try {
			//chk
			String sql=  "select * from tchk where  poduzece     = "+p_poduzece+
					                              " and program  = 'Gk01p01' "+
					                              " order by 1,2,3 " ;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is used; any later rows are ignored.
			if (rs.next()) { w_konto8  = Integer.parseInt(rs.getString(5));	}						
			rs.close();
	        stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
	return true;	
   }


/**
 * Takes the parent frame as a second argument, so this is not a JVM entry point; it builds the
 * window and shows it.
 */
public static void main(String[] args,Os06p01 prnt) {
    Os06p01_4 frm =  new Os06p01_4(args,prnt);
    frm.setVisible(true);
    } 
}
