/*
 * Shows a small form that asks for a range of UF record numbers and passes it, along with seven
 * context values from the command line, to Li05p13_1. Each instance reads its settings from IniXml
 * and opens its own JDBC connection as it is built. The main method builds one instance and calls
 * main_1 on it; main_1 reconnects that instance and then builds a second instance, which is the
 * window actually shown. When that window closes, both connections are closed. The Ok button packs
 * the form values into a string array for the report program, and the help button opens a PDF.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form window that also serves as the launcher through main and main_1; it implements
 * ActionListener, but each button gets its own anonymous listener.
 */
public class Li05p13 
   extends MyJFrame 
   implements ActionListener {

   /* ********************************************************* */
   /* staticke (fiksne) varijable                               */
   /* staticki dio je smjesten u klasi: IniXml                  */
   /* ********************************************************* */

   public String             w_prghelp             = "Li05p13";
   /**
    * Paths read from the configuration in the constructor and again in main_1; any key not found
    * keeps the "N/A" fallback passed to each read.
    */
   public String             helpDirectory         = "";
   public String             databaseDirectory     = "";
   public String             sNameOfPdf            = "";
   public String             acrobatpath           = "";
   public String             pdfDirectory          = "";

   /**
    * Connection settings used to load the driver and open con; a missing key leaves "N/A", and
    * then the driver lookup fails.
    */
   public String             dbDriver              = "";
   public String             dbUrl                 = "";
   public String             dbUser                = "";
   public String             dbPassword            = "";
   /**
    * Stays null when the driver cannot be loaded or the connection fails, because those exceptions
    * are only printed.
    */
   public Connection         con                   ;
   /**
    * The base of sNameOfPdf; pdfDirectory is joined to it without a separator, so with
    * pdfDirectory "/tmp/" the name is "/tmp/Listanje__.pdf".
    */
   public String             naziv_liste           ="Listanje__";


   /* ********************************************************* */
   /* dinamicke varijable = zaslonske varijable i obicne varij. */
   /* ********************************************************* */
   public        JFrame      frame                 ;
   /**
    * Context values copied in order from args[0]..args[6] and passed on unchanged at
    * par[0]..par[6].
    */
   public        String      p_poduzece            = "0";
   public        String      p_nivo                = "0";
   public        String      p_skladiste           = "0";
   public        String      p_trgovina            = "0";
   public        String      p_godina              = "0";
   public        String      p_status              = "0";
   public        String      p_operater            = ""; 
   public        String      w_filter              = "";
   public        String      werrmsg               = "";

   /**
    * A red status line below the input fields; a successful Ok run clears it to empty.
    */
   protected     JLabel      poruka                ;

   // ZASLONSKI INPUT PODATAKA - podaci koje korinik upisuje na ekran

   private        JFormattedTextField  w_od;
   /**
    * w_od and w_do hold the lower and upper UF numbers; their displayed text, not a parsed number,
    * is what Ok sends on.
    */
   private        JFormattedTextField  w_do;


   /**
    * args must have at least seven elements; a shorter array throws ArrayIndexOutOfBoundsException
    * before any window is built.
    */
   public Li05p13(String[] args) {
      super.setTitle("Listanje faktura");

      p_poduzece            = args[0];
      p_nivo                = args[1];
      p_skladiste           = args[2];
      p_trgovina            = args[3];
      p_godina              = args[4];
      p_status              = args[5];
      p_operater            = args[6];

      /*   staticke (fiksne) varijable                               */
      /*   preuzimamo vrijednosti iz xml-a                           */
      try {
         // Loads the configuration; a failure is only printed, so the reads below still run and
         // fall back to "N/A".
         IniXml.IniXml();
         }
      catch(Exception ep) {
         ep.printStackTrace();
      }
      helpDirectory        = IniXml.opcije.get("helpDirectory"      , "N/A");
      databaseDirectory    = IniXml.opcije.get("databaseDirectory"  , "N/A");
      pdfDirectory         = IniXml.opcije.get("pdfDirectory"       , "N/A");
      acrobatpath          = IniXml.opcije.get("acrobatpath"        , "N/A");
      dbDriver             = IniXml.opcije.get("dbDriver"           , "N/A");
      dbUrl                = IniXml.opcije.get("dbUrl"              , "N/A");
      dbUser               = IniXml.opcije.get("dbUser"             , "N/A");
      dbPassword           = IniXml.opcije.get("dbPassword"         , "N/A");

      // Plain concatenation, so with the "N/A" fallback the name becomes "N/AListanje__.pdf".
      sNameOfPdf           = pdfDirectory + naziv_liste + ".pdf";

      //spajamo se na bazu
      try {
         final String databaseDriverName = dbDriver;
         // Loading the driver class by name makes it available to DriverManager for dbUrl; any
         // failure here or in the connect skips the assignment and leaves con unchanged.
         Class.forName(databaseDriverName).newInstance();
         this.con = DriverManager.getConnection   (dbUrl , dbUser  , dbPassword );
      } catch(Exception sqle)   {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      /* Create the formatter. */
      DecimalFormat f_mt;
      // The pattern allows whole numbers only, with no grouping separator and at least one digit,
      // so 999999 shows as "999999".
      f_mt      = new DecimalFormat("#####0"); 

      /* Create the text fields. */
      w_od                = new JFormattedTextField(f_mt);
      w_do                = new JFormattedTextField(f_mt);

      Calendar nows = Calendar.getInstance();
      nows.add(Calendar.DAY_OF_MONTH, -5);
      // The defaults 1 and 999999 cover every UF number up to six digits, so pressing Ok without
      // typing selects the whole range.
      w_od.setValue(new Integer (1) );
      w_do.setValue(new Integer (999999) );


      /*
       * Labels to identify the fields.
       */
      JLabel w_odLabel         = new JLabel("Od UF-a");          
      JLabel w_doLabel         = new JLabel("Do UF-a");          

      // Tying each label to its field lets assistive tools announce the label when the field has
      // focus.
      w_odLabel                .setLabelFor(w_od);          
      w_doLabel                .setLabelFor(w_do);          


      /*
       * Tooltips
       */
            
      w_od                     .setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");          
      w_do                     .setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");          
            
 
      /*
       * Preferred size 
       */            
      w_od                     .setColumns(5);          
      w_do                     .setColumns(5);          

      /*
       * Label for messages.
       */
      poruka = new JLabel(  "                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));         


      /*
       * Panel koji sadrzi glavni dio ekrana (dio koji je specifican za svaki program)
       */
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
         
      // The one constraints object is reused for every cell; GridBagLayout.setConstraints stores a
      // copy, so later changes to c do not affect components already placed.
      c.insets.left            = 10;
      textControlsPane.setLayout(gridbag);

      
      // The order here matches the indices used below: 0 and 2 are labels, 1 and 3 are input
      // fields.
      java.awt.Component[] components =  {w_odLabel
                                        , w_od
                                        , w_doLabel
                                        , w_do
                                         };
           
      java.awt.Component component ;
     
      // WEST with NONE keeps each cell at its preferred size and aligned left, and the 10-pixel
      // left inset spaces the four cells apart.
      c.anchor                 = GridBagConstraints.WEST;
      c.fill                   = GridBagConstraints.NONE;

      c.weightx = 0.0;       
      c.weighty = 0.0;
                             c.gridx = 0;                           
                             c.gridy = 2;                      
                             c.gridwidth = 1;                              
                             c.gridheight = 1;   
      // Cells 0 to 3 of row 2 make one line: "Od UF-a" [field] "Do UF-a" [field].
      component = components[0];     // prikazuje polje1                       
      gridbag.setConstraints(component, c);                                    
      textControlsPane.add(component);  

                             
      c.gridx = 1;
      c.gridy = 2;                                            
      c.gridwidth = 1;
      c.gridheight = 1;     
      component = components[1];      // input polje 1
      gridbag.setConstraints(component, c);
      textControlsPane.add(component);
      
      
      
                             c.gridx = 2;                           
                             c.gridy = 2;                      
                             c.gridwidth = 1;                              
                             c.gridheight = 1;   
      component = components[2];     // prikazuje polje2                       
      gridbag.setConstraints(component, c);                                    
      textControlsPane.add(component);  

                             
      c.gridx = 3;
      c.gridy = 2;                                            
      c.gridwidth = 1;
      c.gridheight = 1;     
      component = components[3];      // input polje 2
      gridbag.setConstraints(component, c);
      textControlsPane.add(component);
      

                                                                            // REMAINDER makes the message span to the end of its
                                                                            // row, and CENTER overrides the earlier WEST. The
                                                                            // empty rows between 2 and 10 take no space, so the
                                                                            // message sits right below the fields.
                                                                            c.gridwidth   = GridBagConstraints.REMAINDER;     
                                                                            c.anchor     = GridBagConstraints.CENTER;
                                                                            c.gridx = 0;                           
                                                                            c.gridy = 10;   
      component = poruka;                                                          
      gridbag.setConstraints(component, c);
      textControlsPane.add(component);
      
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(""),
                                 BorderFactory.createEmptyBorder(5,5,5,5)));

      // horizontalno i vertikalno pozicioniranje panela
      
      JPanel leftPane = new JPanel();
      // The Y_AXIS box stacks the form panel vertically; it holds one child here.
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);


      JPanel p = new JPanel();
                
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton("Clear");
      JButton whelp = new JButton("Pomo\u0107");

      // Alt+O triggers Ok, and Alt+H triggers the help button.
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
                
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Eighteen slots, all starting as empty strings; only indices 0 to 8 are filled below,
            // and the rest reach Li05p13_1 as "".
            String[] par = new String [] {  "", "", "", "", "", "",
                                             "", "", "", "", "", "",
                                             "", "", "", "", "",""};   
 
            par[0]= p_poduzece;
            par[1]= p_nivo ;
            par[2]= p_skladiste;
            par[3]= p_trgovina;
            par[4]= p_godina;
            par[5]= p_status;
            // The value written here is replaced by p_operater inside the try below, so the callee
            // gets the operator at index 6.
            par[6]= "Li05p13_1";

            try {
               par[ 6] = p_operater       ;   // operater
               // getText returns the shown text, so with the defaults par[7] is "1" and par[8] is
               // "999999".
               par[7] = w_od.getText()   ;   //  redni broj UF-a od
               par[8] = w_do.getText()   ;   //  redni broj UF-a do

               Li05p13_1 myprg = new Li05p13_1();
               // The status message is cleared only if this call returns normally; an exception is
               // printed and the label keeps its text.
               myprg.main(par);

               poruka.setForeground(Color.red);
               poruka.setText("");
            } catch(Exception ep) {
               ep.printStackTrace();
            }
         }
      });
                
      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });
                
                
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e){

            // With helpDirectory "/docs" this builds "/docs/Li05p13.pdf" as the only element
            // passed to Fun.run.
            String ppp[] = new String [] {  helpDirectory + "/" + w_prghelp + ".pdf"  };
            try {
               Fun.run(ppp);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      });

      // Only Ok and the help button are added, in that order, so they appear left to right.
      p.add(wok);
      p.add(whelp);
      
      // Setting the X_AXIS box after the adds keeps the buttons in the order they were added, in
      // one row.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
                
       // The vertical box puts the form above the button row.
       JPanel contentPane = new JPanel();
       BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);   
       contentPane.add(leftPane);
       contentPane.add(p);

       setContentPane(contentPane);  
      
   }

   public void actionPerformed(ActionEvent actionEvent) {
   }
    
   
   /**
    * Repeats the constructor's reading of args and the configuration, then reconnects this
    * instance and builds and shows a separate window.
    */
   public void main_1(String[] args) {

      p_poduzece            = args[0];
      p_nivo                = args[1];
      p_skladiste           = args[2];
      p_trgovina            = args[3];
      p_godina              = args[4];
      p_status              = args[5];
      p_operater            = args[6];

      /*   staticke (fiksne) varijable                               */
      /*   preuzimamo vrijednosti iz xml-a                           */
      try {
         IniXml.IniXml();
         }
      catch(Exception ep) {
         ep.printStackTrace();
      }
      helpDirectory        = IniXml.opcije.get("helpDirectory"      , "N/A");
      databaseDirectory    = IniXml.opcije.get("databaseDirectory"  , "N/A");
      pdfDirectory         = IniXml.opcije.get("pdfDirectory"       , "N/A");
      acrobatpath          = IniXml.opcije.get("acrobatpath"        , "N/A");
      dbDriver             = IniXml.opcije.get("dbDriver"           , "N/A");
      dbUrl                = IniXml.opcije.get("dbUrl"              , "N/A");
      dbUser               = IniXml.opcije.get("dbUser"             , "N/A");
      dbPassword           = IniXml.opcije.get("dbPassword"         , "N/A");

      sNameOfPdf           = pdfDirectory + naziv_liste + ".pdf";

      //spajamo se na bazu
      try {
         final String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         // Closes the connection the constructor already opened on this object, so only the new
         // connection stays open.
         if (this.con != null) this.con.close();
         this.con = DriverManager.getConnection   (dbUrl , dbUser  , dbPassword );
      } catch(Exception sqle)   {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         
      }
      
        // The frame that is shown is a fresh instance built from the same args, so it holds its
        // own connection. The close handler below closes the connection of this outer object and
        // the one opened inside the shown frame.
        frame = new Li05p13 (args);
        // frame is typed as JFrame, so a cast is needed to reach the shown window's con.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               try {
                  // If this object's con is null, this line throws, the shown window's connection
                  // is not closed, and the exception is only printed.
                  con.close ();
                  ((Li05p13) frame).con.close ();
               } catch(Exception sqle)   {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               }
            }
         });

        // A fixed 600 by 300 window, centered by Fun.center before it is made visible.
        frame.setSize(600, 300);
        Fun.center(frame);
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
        // The constructor opens a connection and builds a form here, but m itself is not made
        // visible; main_1 then closes that connection, reconnects, and shows a new instance built
        // from the same args.
        Li05p13  m = new Li05p13(args);
        m.main_1(args);
    }

    }
