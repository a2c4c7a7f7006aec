/*
 * Shows a Swing form for a partner code, entered in a formatted field that is shared with a
 * Tpartner_Combo. On OK it passes the trimmed code with the launch parameters to Fu02p23_1. The
 * constructor copies seven positional arguments, loads settings through IniXml, and lays out a
 * GridBag panel above a row of buttons. It opens no database connection, so con stays null. main
 * assigns windowClosingEvent and then shows the frame, and Izlaz dispatches that event so the
 * window closes the same way as through its close box.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Fu02p23 extends MyJFrame implements ActionListener {
  public String w_prghelp = "Fu02p23";
  public String helpDirectory    = "";
  public String databaseDirectory    = "";
  public String sNameOfPdf= "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver  = "";
  public String dbUrl     = "";
  public String dbUser    = "";
  public String dbPassword  = "";
  public String dateFormat  = "";
  public Connection con;
  public JFrame frame;
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  public String w_filter="";
  /**
   * Null until main sets it; Izlaz dispatches it.
   */
  WindowEvent windowClosingEvent;
	
  protected JLabel poruka;
  public String werrmsg=" ";
  public JFormattedTextField w_sifpart;
  public Tpartner_Combo Csifpart;
    
    /**
     * Needs at least seven arguments. Unlike Fu02p22, this constructor does not call setVisible,
     * so main shows the frame.
     */
    public  Fu02p23 (String[] args)  {
      super.setTitle("Objekti");
      this.frame = this;
      p_poduzece   =args[0];;         	 
      p_nivo       =args[1]; 
      p_skladiste  =args[2]; 
      p_trgovina   =args[3]; 
      p_godina     =args[4];   
      p_status     =args[5];  
      p_operater   =args[6];		   
 		   
	//Ucitavanje datoteke IniXml.xml
    try {
		IniXml.IniXml();
    }
    catch(Exception ep) {
    	ep.printStackTrace();
    }

	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
         
	   // Only disposes the frame, since no connection is held here; this listener does not exit
	   // the JVM.
	   addWindowListener(new  WindowAdapter(){
	      public void windowClosing(WindowEvent e){
	    	  frame.dispose();
	      }
	   });

		// No pack follows, so this 500x200 size is the final frame size, and centring uses it.
		this.setSize(500,200);  
		Fun.center(this);
		    
	    // definiranje polja for gridbag layout 
	    DecimalFormat f_sifpart = new DecimalFormat("#####0");
	    w_sifpart  = new JFormattedTextField(f_sifpart);
	    // The combo receives the code field, the value 15 and the company parameter; OK reads the
	    // field, not the combo.
	    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece); 		
	    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Kartica objekta za partnera "));
	    w_sifpartLabel.setLabelFor(w_sifpart);
	    w_sifpart.setToolTipText  (Fun.Convert("Šifra partnera "));
	    w_sifpart.setColumns(5);
	    
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
	    // layout panela
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // The 5-pixel left inset stays on c and applies to every component added below.
	    c.insets.left = 5;  
			      
	    // layout manager
		textControlsPane.setLayout(gridbag);
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;  c.weighty = 0.0; c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
	    // GridBagLayout stores a copy of c, so changing c for the next component does not alter
	    // this one.
	    gridbag.setConstraints(w_sifpartLabel,c);
		textControlsPane.add(w_sifpartLabel); 
	    c.gridx = 1; c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
	    // The combo spans three columns after the label at column 0 and the field at column 1.
	    c.gridx = 2; c.gridy = 0; c.gridwidth = 3; c.gridheight = 1;
	    gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);
		
	    // REMAINDER with gridx 0 makes the message span the whole row. Row 1 holds nothing and
	    // gets no height, so the message sits directly under the partner row.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER; c.gridx = 0; c.gridy = 2;
	    gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
	    
	    textControlsPane.setBorder(
	    BorderFactory.createCompoundBorder(
	        BorderFactory.createTitledBorder(""),
	        BorderFactory.createEmptyBorder(5,5,5,5)));

	    //Put everything together, using the content pane's BoxLayout.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
	    leftPane.setLayout(leftBox);     
	    leftPane.add(textControlsPane); 
	    
	    JPanel p = new JPanel();
	    JButton wok = new JButton (Fun.Convert("OK"));
	    JButton wcancel = new JButton (Fun.Convert("Izlaz"));
    	JButton whelp = new JButton (Fun.Convert("Pomoć"));
  	    whelp.setMnemonic(KeyEvent.VK_P);
  	    wcancel.setMnemonic(KeyEvent.VK_I);
  	    wok.setMnemonic(KeyEvent.VK_O);
	    
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	  	            // Slots 0-5 echo the launch parameters, slot 6 ends up holding the operator
	  	            // and slot 7 the partner code, while slots 8-10 stay empty strings.
	  	            String[] par = { "","","","","","","","","","","" };
	                par[0] =p_poduzece;
	                par[1] =p_nivo;
	                par[2] =p_skladiste;
	                par[3] =p_trgovina;
	                par[4] =p_godina;
	                par[5] =p_status;
	                par[6] ="Fu02p02_1";
		            try {
		                par[6] =p_operater;
		                // Trimmed so surrounding spaces in the field do not reach Fu02p23_1; an
		                // empty field passes an empty string.
		                par[7] =w_sifpart.getText().trim();
		                Fu02p23_1 myprg  = new Fu02p23_1(par);
		                // Resets the message line to blanks after the report window is
		                // constructed. An exception from that constructor skips this step and is
		                // only printed.
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("          "));
		            } catch (Exception ex) {
		                ex.printStackTrace();
		            }
	        }
	    });
	      wcancel.addActionListener(new ActionListener() {
		      	 public void actionPerformed(ActionEvent e) {
		      	  frame.dispatchEvent(windowClosingEvent);        
		       }
		    });
	        whelp.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
	                try {
	                    Fun.run(ppp);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            };
	        });
	        p.add(wok);
	        p.add(wcancel);
	        p.add(whelp);
	        // The buttons line up left to right in the order added: OK, Izlaz, Pomoć.
	        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	        p.setLayout(leftBox1);
	        // Set up the content pane.
	        JPanel contentPane = new JPanel();
	        // Stacks the form panel above the button row.
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);
	        contentPane.add(leftPane);
	        contentPane.add(p);
	        setContentPane(contentPane);
		
	}

	@Override
    public void actionPerformed(ActionEvent e) {
    }
	
	public static void main (String[] args) {	
		try {
	    	 Fu02p23 tf = new Fu02p23(args);
		     // Assigned before the frame becomes visible on the next line, so no Izlaz press can
		     // dispatch it while it is still null.
		     tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
			 tf.setVisible(true);
	    } catch (Exception e) {
	    	e.printStackTrace();
	        System.out.println("Error in main");
	    }    
	}
}
