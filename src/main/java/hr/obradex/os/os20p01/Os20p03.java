/*
 * Shows a Swing form for choosing a range of OSA codes, a range of OJ codes, a sort choice and a
 * status filter. On Ok it passes these choices, with the first seven launch arguments, to
 * Os20p03_1.main as one 13-element array. Static main builds one instance and then calls main_1 on
 * it. main_1 reloads the IniXml settings and opens a connection only if this instance has none. It
 * then creates and shows a second Os20p03, which opens its own connection in its constructor.
 * Closing the shown window closes both connections, and the help button opens a PDF named after
 * w_prghelp in helpDirectory.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Os20p03 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it after helpDirectory and a
	 * slash.
	 */
	public    String w_prghelp = "Os20p03";
    public    String helpDirectory = "";
    public    String databaseDirectory = "";
    public    String sNameOfPdf="";
    public    String acrobatpath="";
    public    String pdfDirectory="";
    public    String dbDriver = "";
    public    String dbUrl = "";
    public    String dbUser = "";
    public    String dbPassword = "";
    /**
     * Stays null when the driver cannot be loaded or the connection fails, because both
     * constructor and main_1 only print those exceptions.
     */
    public    Connection con;
    /**
     * Used both as the window title and, in main_1, as the file name inside sNameOfPdf.
     */
    public    String naziv_liste="Lista OS_a po OJ"; 
    public    JFrame frame;
	/**
	 * The seven launch arguments are kept as strings exactly as received, and the Ok handler
	 * copies them unchanged into par[0] to par[6].
	 */
	public    String p_poduzece="0";
	public    String p_nivo="0";
	public    String p_skladiste="0";
	public    String p_trgovina="0";
	public    String p_godina="0";
	public    String p_status="0";
    public    String p_operater = "";
    public    String w_filter = "";
    public    String werrmsg= "";
	protected JLabel poruka = new JLabel (" ");
	
	
                private JFormattedTextField w_sifosaod;
				private JFormattedTextField w_sifosado;
				
				    public Tosa_Combo Cosa;
				    public Tosa_Combo Cosado;
                private JFormattedTextField w_sifojod;
				private JFormattedTextField w_sifojdo;
				
				    public Torgjed_Combo Csifojod;
				    public Torgjed_Combo Csifojdo;
				 
                private JRadioButton button1;
                private JRadioButton button2;
                private JRadioButton button3;
                private JRadioButton button4;
                private JRadioButton button5;
 

           public Os20p03 (String[] args) {
               
               super.setTitle(naziv_liste);
               // args must hold at least seven elements; a shorter array throws
               // ArrayIndexOutOfBoundsException before any window is built.
               p_poduzece   = args[0];
               p_nivo       = args[1];
               p_skladiste  = args[2];
               p_trgovina   = args[3];
               p_godina     = args[4];
               p_status     = args[5];
               p_operater   = args[6];
               
               try {
                         // A failed settings load is only printed, so the lookups below fall back
                         // to "N/A" for every missing key.
                         IniXml.IniXml();
                    } catch(Exception ep) {
                         ep.printStackTrace();
                    }   
                                        
                helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
                
                pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver   = IniXml.opcije.get("dbDriver","N/A");
                dbUrl         = IniXml.opcije.get("dbUrl","N/A");
                dbUser       = IniXml.opcije.get("dbUser","N/A");
                dbPassword = IniXml.opcije.get("dbPassword","N/A");

                try {
                    String databaseDriverName = dbDriver;
                // Failure to load the driver or to connect is printed, not rethrown, so the form
                // still opens with con left null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch(Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                    }                  

	          // The patterns contain no grouping comma, so getText later yields plain digits, for
	          // example "999999999" rather than one with separators.
	          DecimalFormat f_sifosa = new DecimalFormat("#########"); 
	          DecimalFormat f_oj    = new DecimalFormat("####"); 
	          w_sifosaod = new JFormattedTextField(f_sifosa);
	          w_sifosado = new JFormattedTextField(f_sifosa);
	          w_sifojod = new JFormattedTextField(f_oj);
	          w_sifojdo = new JFormattedTextField(f_oj);
	          // Each combo is built with the text field beside it and the company code, so both
	          // depend on p_poduzece being set first.
	          Cosa = new Tosa_Combo(w_sifosaod,15,p_poduzece);
	          Cosado = new Tosa_Combo(w_sifosado,15,p_poduzece);
	          // The defaults span 1 to 999999999 for OSA and 1 to 9999 for OJ, so an untouched
	          // form passes the widest ranges.
	          w_sifosaod.setValue(new Integer( 1 ) );
	          w_sifosado.setValue(new Integer( 999999999 ) );
	          w_sifojod.setValue(new Integer( 1 ) );
	          w_sifojdo.setValue(new Integer( 9999 ) ); 
	          Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,50);
	          Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,50);
              
              button1 = new JRadioButton("Šifri",true);
              button2 = new JRadioButton("Nazivu",false);
              button3 = new JRadioButton("Sva",false);
              button4 = new JRadioButton("Aktivna",true);
              button5 = new JRadioButton("Prodana/rashod.",false);
		      JLabel w_sifosaodLabel = new JLabel("Od OSA");
		      JLabel w_sifosadoLabel = new JLabel("Do OSA");
		      JLabel w_sifojodLabel = new JLabel("Od OJ");
		      JLabel w_sifojdoLabel = new JLabel("Do OJ");
   
           	  w_sifosaodLabel.setLabelFor(w_sifosaod);
           	  w_sifosadoLabel.setLabelFor(w_sifosado);
           	  w_sifojodLabel.setLabelFor(w_sifojod);
           	  w_sifojdoLabel.setLabelFor(w_sifojdo);
              
              // Each group keeps exactly one of its buttons selected, and because each starts with
              // one button on, the Ok handler always sets par[7] and par[10].
              ButtonGroup group = new ButtonGroup();
              group.add(button1);
              group.add(button2);
              ButtonGroup group1 = new ButtonGroup();
              group1.add(button3);
              group1.add(button4);
              group1.add(button5);
			  Calendar calendar = Calendar.getInstance();
              calendar.add(Calendar.DATE, -5);
              w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
              w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));
              w_sifojod.setToolTipText(Fun.Convert("/u0160ifra OJ"));
              w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra OJ"));
              w_sifosaod.setColumns(6);
              w_sifosado.setColumns(6);
              w_sifojod.setColumns(6);
              w_sifojdo.setColumns(6);
              JPanel textControlsPane = new JPanel();
              JButton wok = new JButton("Ok");
              JButton wcancel = new JButton("Clear");
              JButton whelp = new JButton("Pomoć");
              wok.setMnemonic(KeyEvent.VK_O);
              wcancel.setMnemonic(KeyEvent.VK_O);
              whelp.setMnemonic(KeyEvent.VK_H);
              
		      JPanel por = new JPanel();
			  por.setLayout(new GridLayout());
		      por.setPreferredSize(new Dimension(590, 20));

			  // Each label sits 16 pixels below the bottom of the previous one, starting at
			  // form.top+40. Ok's right edge is 20 pixels left of centre, with Clear and Pomoć
			  // each 4 pixels to the right of the button before them.
			  String[] constraints = {
							"w_sifosaodLabel.top=form.top+40", "w_sifosaodLabel.left=form.left+20",
							"w_sifosaod.top=w_sifosaodLabel.top", "w_sifosaod.left=w_sifosaodLabel.right+25",
							"Cosa.top=form.top+40", "Cosa.left=w_sifosaod.right+10",
							"w_sifosadoLabel.top=w_sifosaodLabel.bottom+16", "w_sifosadoLabel.left=form.left+20",
							"w_sifosado.top=w_sifosadoLabel.top", "w_sifosado.left=w_sifosadoLabel.right+25",
							"Cosado.top=w_sifosaodLabel.bottom+16", "Cosado.left=w_sifosado.right+10",
							"w_sifojodLabel.top=w_sifosadoLabel.bottom+16", "w_sifojodLabel.left=w_sifosadoLabel.left",
							"w_sifojod.top=w_sifojodLabel.top", "w_sifojod.left=w_sifosaod.left",
							"Csifojod.vcenter=w_sifojodLabel.vcenter", "Csifojod.left=Cosado.left",
							"w_sifojdoLabel.top=w_sifojodLabel.bottom+16", "w_sifojdoLabel.left=w_sifojodLabel.left",
							"w_sifojdo.top=w_sifojdoLabel.top", "w_sifojdo.left=w_sifojod.left",
							"Csifojdo.vcenter=w_sifojdoLabel.vcenter", "Csifojdo.left=Csifojod.left",
		                    "button1.top=w_sifojdoLabel.bottom+16", "button1.hcenter=form.hcenter-30",
		                    "button2.top=button1.top", "button2.left=button1.right+33",
		                    "button3.top=button1.bottom+16", "button3.hcenter=form.hcenter-135",
		                    "button4.top=button3.top", "button4.left=button3.right+45",
		                    "button5.top=button3.top", "button5.left=button4.right+35",
   							"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
		                    "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
		                    "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
		                    "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4" };
		
                XmFormLayout mfm = new XmFormLayout(constraints);
                mfm.setDebug(false);
                textControlsPane.setLayout(mfm);
                textControlsPane.setPreferredSize(new Dimension(300,300));
                            
                // The names given to add are the keys that the constraint strings refer to, so a
                // component renamed here must be renamed there too.
                textControlsPane.add("w_sifosaodLabel",w_sifosaodLabel);
                textControlsPane.add("w_sifosaod", w_sifosaod);
                textControlsPane.add("Cosa", Cosa);
                textControlsPane.add("w_sifosadoLabel",w_sifosadoLabel);
                textControlsPane.add("w_sifosado", w_sifosado);
                textControlsPane.add("Cosado", Cosado);
                textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
                textControlsPane.add("w_sifojod", w_sifojod);
                textControlsPane.add("Csifojod",Csifojod);
                textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
                textControlsPane.add("w_sifojdo", w_sifojdo);
                textControlsPane.add("Csifojdo",Csifojdo);
                textControlsPane.add("button1", button1);
                textControlsPane.add("button2", button2);
                textControlsPane.add("button3", button3);
                textControlsPane.add("button4", button4);
                textControlsPane.add("button5", button5);
                textControlsPane.add("por",por);
                textControlsPane.add("wcancel",wcancel);
                textControlsPane.add("whelp",whelp);
			    textControlsPane.add("wok",wok);             
			    setContentPane(textControlsPane);
		
              wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			      
			      // Slots 0 to 5 hold the launch values and slot 6 ends up holding the operator.
			      // Slot 7 is the sort choice, slots 8 and 9 the OSA range, slot 10 the status and
			      // slots 11 and 12 the OJ range.
			      String[] par = {"","","","","","","","","","","","",""} ;  
			      par[0]=p_poduzece;
	              par[1]=p_nivo;
	              par[2]=p_skladiste;
	              par[3]=p_trgovina;
	              par[4]=p_godina;
	              par[5]=p_status;
	              par[6]="Os20p03_1";
			      try {
			            par[6]=p_operater;
		                // Sort code is 1 for the Šifri button and 2 for Nazivu; with the defaults
		                // par[7] is "1".
		                if (button1.isSelected()) par[7] = "1";  
	                    if (button2.isSelected()) par[7] = "2";  
                        // getText returns the text currently shown, including an edit not yet
                        // committed to the field's value.
                        par[8] = w_sifosaod.getText();
                        par[9] = w_sifosado.getText();
                        // Status code is 1 for Sva, 2 for Aktivna and 3 for Prodana/rashod.; with
                        // the defaults par[10] is "2".
                        if (button3.isSelected()) par[10] = "1";  
                        if (button4.isSelected()) par[10] = "2";  
                        if (button5.isSelected()) par[10] = "3";  
                        par[11] = w_sifojod.getText();
                        par[12] = w_sifojdo.getText();

					    Os20p03_1 myprg = new Os20p03_1();
                        myprg.main(par);
				        // The message label is cleared only after the report call returns without
				        // an exception.
				        poruka.setForeground(Color.red);
	                    poruka.setText("");
                            
			            } catch(BMException b) {
                            // A BMException message is shown in a dialog, while any other
                            // exception is only printed.
                            Fun.ErrDialog(frame,b.getMessage());

			            } catch (Exception  ep) {
			                ep.printStackTrace();
				        }
                             } } );

		      wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
		            } } );
		      									   	  			                    

             whelp.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent A) {
			        // With no helpDirectory setting the path becomes "N/A/Os20p03.pdf".
			        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				    try {
				        Fun.run(ppp);
				    } catch(Exception  e) {
				        e.printStackTrace();
				    }
				 
                } } );
			                    
		      									   	  			                    
             }  


	/**
	 * The buttons use their own anonymous listeners, so this interface method is left empty.
	 */
	public void actionPerformed(ActionEvent e) {}   

	public void main_1(String[] args) {

               // Repeats the constructor's argument and settings reads on this instance, so args
               // needs the same seven elements.
               p_poduzece   = args[0];
               p_nivo       = args[1];
               p_skladiste  = args[2];
               p_trgovina   = args[3];
               p_godina     = args[4];
               p_status     = args[5];
               p_operater   = args[6];
               try {
                         IniXml.IniXml();
                    } catch(Exception ep) {
                         ep.printStackTrace();
                    }   
                    
                    
                helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
                
                pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver   = IniXml.opcije.get("dbDriver","N/A");
                dbUrl         = IniXml.opcije.get("dbUrl","N/A");
                dbUser       = IniXml.opcije.get("dbUser","N/A");
                dbPassword = IniXml.opcije.get("dbPassword","N/A");
                // No separator is added, so pdfDirectory "/out/" gives "/out/Lista OS_a po
                // OJ.pdf", while "/out" would run into the file name.
                sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

                try {
                    String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                // This instance's constructor has already tried to connect, so a new connection is
                // opened here only if that attempt failed.
                if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch(Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                    }                  
                    
               // Creates a second instance, which reads the settings and opens its own connection
               // again; this is the window the user sees.
               frame = new Os20p03 (args);
               frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
                 try {                     
                    // Closes this instance's connection; if it is null, the resulting
                    // NullPointerException is caught and printed, and the frame's own connection
                    // is still closed below.
                    con.close();
                    } catch(Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                    }
                 try {
                    // The shown frame holds a separate connection from its constructor, so it is
                    // closed as well.
                    Connection fc = ((Os20p03) frame).con;
                    if (fc != null) fc.close();
                    } catch(Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
                    }                  
                    } } );
			
                  // The fixed 500 by 350 size replaces the panel's 300 by 300 preferred size; the
                  // window is sized, then centred, then shown.
                  frame.setSize(500,350);
                  Fun.center(frame);
			      frame.setVisible(true);

    
    }

	public static void main(String[] args) {

			// The constructor builds a full form and connection for m, but m itself is never made
			// visible; main_1 shows a new instance instead.
			Os20p03 m = new Os20p03(args);
			m.main_1(args);

		}

   
}
