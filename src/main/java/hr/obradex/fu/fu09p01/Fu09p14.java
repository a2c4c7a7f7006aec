/*
 * Builds a Swing form that collects a partner-code range and hands it, with six context values
 * from the command line, to Fu09p14_1 to produce the listing named in the window title. The
 * constructor reads settings through IniXml, opens a JDBC connection that is kept in con until the
 * window closes, lays out the form and wires three buttons. The print button builds a parameter
 * array and calls Fu09p14_1.main only when Autorizacija accepts it. The CSV button first asks for
 * a target file, stores it in outFile and then fires the print button, so both buttons run the
 * same path. The help button opens a PDF named after the program.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu09p14 
                extends MyJFrame
                implements ActionListener 
{
        private NumberFormat cijeli_brojevi;
        /**
         * Base name of the help PDF; it has the same value as the program identifier put into
         * par[6].
         */
        String w_prghelp = "Fu09p14";
        String helpDirectory = "";
        String databaseDirectory = "";
        String sNameOfPdf = "";
        String acrobatpath = "";
        String pdfDirectory = "";
        /* -- baza - init parametri */
        String dbDriver = "";
        String dbUrl = "";
        String dbUser = "";
        String dbPassword = "";
        /**
         * Opened in the constructor and closed when the window closes; stays null if loading the
         * driver or connecting fails.
         */
        Connection con;
        String dateFormat = "";
        String p_poduzece = "0";
        String p_nivo = "0";
        String p_skladiste = "0";
        String p_trgovina = "0";
        String p_godina = "0";
        String p_status = "0";
        String p_operater = "";
        int p_sifpart = 0;
        JLabel poruka;
        String  werrmsg = "";
        JFormattedTextField w_godina;
        JDateChooser w_do;
        JFormattedTextField w_sifpart_od;
        JFormattedTextField w_sifpart_do;
        JFormattedTextField w_opcina;
        Tpartner_Combo Csifpartod;
        Tpartner_Combo Csifpartdo;
        Topcine_Combo Copcine;
        JRadioButton svi_ug;
        JRadioButton otvoreni_ug;
        JButton wok;
        JButton wexport;
        /**
         * Holds this frame so the anonymous listeners can use it as the parent of the error
         * dialog.
         */
        Fu09p14 f1;
        /**
         * Empty until a file is chosen with the CSV button; it is sent to Fu09p14_1 as par[9].
         */
        String  outFile = "";
        boolean bcsv = false;
        String CRLF = System.getProperty("line.separator");
 
       /**
        * args[0] to args[5] are copied into p_poduzece through p_status, so args needs at least
        * six entries or an ArrayIndexOutOfBoundsException is thrown before any component exists.
        */
       public Fu09p14( String[] args) {

             super.setTitle("Listanje statistike izjava i računa");
             f1 = this;
             setSize(600, 300);
             Fun.center(this);
             p_poduzece  = args[0];
             p_nivo      = args[1];
             p_skladiste = args[2];
             p_trgovina  = args[3];
             p_godina    = args[4];
             p_status    = args[5];
             try {
                 // A failure here is only printed; the constructor goes on and reads the options
                 // below anyway.
                 IniXml.IniXml();
             }
             catch (Exception ep) {
                 ep.printStackTrace();
             }
             helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
             databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
             pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
             acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
             dbDriver = IniXml.opcije.get("dbDriver","N/A");
             dbUrl = IniXml.opcije.get("dbUrl","N/A");
             dbUser = IniXml.opcije.get("dbUser","N/A");
             dbPassword = IniXml.opcije.get("dbPassword","N/A");
             dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
             try{   
                    String databaseDriverName = dbDriver;
                    // Loading and instantiating the class registers the driver with DriverManager
                    // before getConnection runs; any failure is printed and con is left null.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
             }
             catch(Exception sqle){
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
             }
             cijeli_brojevi = NumberFormat.getIntegerInstance();
             // Grouping is switched off so an integer such as 1234 is formatted as 1234, not
             // 1,234.
             cijeli_brojevi.setGroupingUsed(false);
             DecimalFormat fiznos   = new DecimalFormat("#####0.00");
             fiznos.setGroupingUsed(true);
             // The pattern has no grouping comma, so a code such as 999999 shows as plain digits.
             DecimalFormat f_sifra = new DecimalFormat("#####0"); 
             DecimalFormat fopcina = new DecimalFormat("###0");
             w_do = new JDateChooser(dateFormat, "####/##/##",'_');
             w_do.setDate(new Date());
             JLabel l_opcina = new JLabel("Za općinu");
             JLabel l_od_part = new JLabel("Od partnera");
             JLabel l_do_part = new JLabel("Do partnera");
             l_opcina.setLabelFor(w_opcina);
             l_od_part.setLabelFor(w_sifpart_od);
             l_do_part.setLabelFor(w_sifpart_do);
             w_sifpart_od = new JFormattedTextField(f_sifra);
             w_sifpart_do = new JFormattedTextField(f_sifra);
             w_opcina = new JFormattedTextField(fopcina);
             // The defaults 1 to 999999 cover every code of up to six digits until the user
             // narrows the range.
             w_sifpart_od.setValue(new Integer(1));
             w_sifpart_do.setValue(new Integer(999999));
             w_opcina.setValue(new Integer(348));
             // Each combo is tied to its own text field, and both receive the same args[0] value.
             Csifpartod = new Tpartner_Combo(w_sifpart_od,15,args[0]);
             Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);
             Copcine = new Topcine_Combo(w_opcina,15);

             w_opcina.setToolTipText("Za općinu");
             w_sifpart_od.setToolTipText("Od partnera");
             w_sifpart_do.setToolTipText("Do partnera");

             poruka = new JLabel(" ");
             poruka.setHorizontalAlignment(JLabel.CENTER);
             poruka.setForeground(Color.green.darker());
      
             JPanel textControlsPane = new JPanel();
       	
             // Kept in a field because the CSV listener triggers this button with doClick.
             wok = new stampa3_button();
             wok.setFocusPainted(false);
             wok.setBorderPainted(false);
             wok.setMnemonic(KeyEvent.VK_S);
             JButton whelp = new help_button();
             whelp.setFocusPainted(false);
             whelp.setBorderPainted(false);
             whelp.setMnemonic(KeyEvent.VK_H);
             wexport = new csv_button();
             wexport.setFocusPainted(false);
             wexport.setBorderPainted(false);
             
             wok.addActionListener(new ActionListener()
             {
                 public void actionPerformed(ActionEvent e)
                	 {
                	 	poruka.setText(" ");
                	 	// Thirteen slots are passed: 0 to 5 carry the constructor context, 6 the
                	 	// program identifier, 7 and 8 the partner range, and 9 the output file.
                	 	// Slots 10 to 12 stay empty strings.
                	 	String []  par = {"","","","","","","","","","","","",""};
                	 	par[0] = p_poduzece;
                	 	par[1] = p_nivo;
                	 	par[2] = p_skladiste;
                	 	par[3] = p_trgovina;
                	 	par[4] = p_godina;
                	 	par[5] = p_status;
                	 	par[6] = "Fu09p14";
                	 	// getText returns the text currently displayed, so a value the user typed
                	 	// but has not committed is still sent exactly as typed.
                	 	par[7] = w_sifpart_od.getText().trim();               /* od partnera */
                	 	par[8] = w_sifpart_do.getText().trim();              /* do partnera */
                	 	par[9] = outFile;                              /* out file name */
                	 	
                	 	// The check runs on every click, including the click that export triggers
                	 	// through doClick.
                	 	if (Autorizacija.Autorizacija(par)) {	    
                	 		Fu09p14_1.main(par);
                		}
                		else
                		{
                			Fun.ErrDialog(f1,"Niste autorizirani");
                		}	

                	 	
                	 }
             } );
             wexport.addActionListener(new ActionListener()
             {
                 public void actionPerformed(ActionEvent e)
                	 {
                	 	FileDialog saveFile = new FileDialog(frame,
                				Fun.Convert("Listanje statistike izjava i računa"),
                				    FileDialog.SAVE); 
                			// Starts in the user's home directory and uses c:\ only when the
                			// user.home property is missing.
                			saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
                			// The suggested name is LSIR_ followed by today's date in yyyyMMdd
                			// form and the .csv extension.
                			saveFile.setFile("LSIR" + "_" + Fun.FormatDate(new Date(),"yyyyMMdd") + ".csv");
                			// FileDialog is modal, so this call blocks until the user closes the
                			// dialog. A null file name then means the user cancelled, and nothing
                			// is run.
                			saveFile.setVisible(true);
                			saveFile.setVisible(false);
                			if (saveFile.getFile() == null) return;
                			outFile = saveFile.getDirectory() + saveFile.getFile();	
                			poruka.setText(Fun.Convert("Proces u toku"));
                			bcsv = true;
                			// doClick runs wok's listener synchronously on this thread, so
                			// Fu09p14_1.main returns before the next lines run. That listener
                			// first resets poruka to a blank.
                			wok.doClick();
          					poruka.setForeground(Color.green.darker()); 
                	 		poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
                	 	}
             } );
             whelp.addActionListener(new ActionListener()
             {
                 public void actionPerformed(ActionEvent e)
                	 {
                	 // With helpDirectory set to /help, for example, the path becomes
                	 // /help/Fu09p14.pdf.
                	 String[]   ppp  = { helpDirectory + "/" + w_prghelp + ".pdf" };
                	 try{
                		    Fun.run(ppp);
                		} catch (Exception ex2) {
                		    ex2.printStackTrace();
                		}
                	 }
             } );

             // Closing the window closes con; if con is null, the resulting NullPointerException
             // is caught and printed like any other failure.
             f1.addWindowListener(new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                      try{
                          con.close();
                      }
                      catch( Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                      }
                   }
             });
         /* ------------------------------- panel  ispis poruka --------------------------- */
         	JPanel por = new JPanel();
             por.setLayout(new GridLayout());
             por.add(poruka);
             // The message strip is 590 px wide, just inside the 600 px frame.
             por.setPreferredSize(new Dimension(590,20));
         /* ------------------------------- panel buttons ----------------------------------*/
             JPanel p = new JPanel();
             // The panel keeps its default FlowLayout, which ignores the BorderLayout.CENTER
             // constraint, so the three buttons sit side by side in the order they are added.
             p.add(wok, BorderLayout.CENTER);
             p.add(wexport, BorderLayout.CENTER);
             p.add(whelp, BorderLayout.CENTER);
             // Every name here matches a name given to textControlsPane.add below. The first
             // partner row sits 20 px below the form top, and the second row 10 px below the first
             // label. Both fields end at the horizontal centre, with their combos 5 px to the
             // right. The message strip is 80 px down, and the buttons are 3 px below it.
             String[] constraints  = {"l_od_part.top=form.top+20","l_od_part.left=form.left+20","w_sifpart_od.top=l_od_part.top","w_sifpart_od.left=l_od_part.right+5","w_sifpart_od.right=form.hcenter",
                             "l_do_part.top=l_od_part.bottom+10","l_do_part.left=form.left+20","w_sifpart_do.top=l_do_part.top","w_sifpart_do.left=l_do_part.right+5","w_sifpart_do.right=form.hcenter",
                             "Csifpartod.top=w_sifpart_od.top","Csifpartod.left=w_sifpart_od.right+5","Csifpartdo.top=w_sifpart_do.top","Csifpartdo.left=w_sifpart_do.right+5",
                             "por.top=form.top+80",            
                             "por.hcenter=form.hcenter",
                             "p.left=form.left" ,
                             "p.right=form.right",
                             "p.top=por.bottom+3",
                                 };    
             XmFormLayout mfm =  new XmFormLayout(constraints);
             mfm.setDebug(false);
             textControlsPane.setLayout(mfm);
             textControlsPane.setPreferredSize(new Dimension(300, 300));
             textControlsPane.add("por",por);
             textControlsPane.add("p",p);
             textControlsPane.add("l_od_part",l_od_part);
             textControlsPane.add("w_sifpart_od",w_sifpart_od);
             textControlsPane.add("l_do_part",l_do_part);
             textControlsPane.add("w_sifpart_do",w_sifpart_do);
             textControlsPane.add("Csifpartod",Csifpartod);
             textControlsPane.add("Csifpartdo",Csifpartdo);
             setContentPane(textControlsPane);
       }
        /**
         * Required by implements ActionListener. Every button uses its own anonymous listener, so
         * this method does nothing.
         */
        public void actionPerformed(ActionEvent e) {
        }     

        /**
         * Passes the command-line arguments straight to the constructor, so they must follow the
         * six-value order it reads.
         */
        public static void main( final String[] args) {
         JFrame frame = new Fu09p14(args);

         frame.setVisible(true);
        }


}
