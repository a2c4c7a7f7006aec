/*
 * A Swing window that edits the partner selection criteria stored in the uv_ fields of an Sk01p02
 * parent: account codes, a partner range, a debt amount range, a cut-off date, a condition on the
 * invoice count and a three-way radio choice. The constructor loads options through IniXml,
 * creates formatted fields seeded from the parent, lays them out in a GridBag panel above a row of
 * Ok, Izlaz and Pomoć buttons, and shows the window. Ok writes the field values back into the
 * parent, calls parent.pomrefresh(parent) and closes the window by dispatching a prepared
 * WINDOW_CLOSING event. Izlaz closes the window without writing anything back, and Pomoć opens a
 * help PDF through Fun.run. The parent and its uv_ fields must already be set when the constructor
 * runs, because they are read to fill the fields.
 */
package hr.obradex.sk.sk01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Sk01p02_1 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help file: with helpDirectory "/docs" the help button builds
   * "/docs/Sk01p02_1.pdf".
   */
  public String w_prghelp      = "Sk01p02_1";
  /**
   * Read from the IniXml option "helpDirectory", and set to "N/A" when that option is absent.
   */
  public String helpDirectory  = "";
  public String databaseDirectory = "";
  /**
   * Taken from args[0] in the constructor, so args must have at least one element.
   */
  public String sNameOfPdf = "";   // parameter: name of PDF
  public String acrobatpath    ="";
  /**
   * Pattern for the date field, read from options with "dd/MM/yyyy" as the default; it sets what
   * w_datumdo displays and parses.
   */
  public String dateFormat     = "";
  
  /**
   * Built once so the finally block of the Ok handler can route the close through the same
   * windowClosing listener that hides and disposes the window.
   */
  private WindowEvent windowClosingEvent;
  /**
   * Passed as the owner window to Fun.ErrDialog when the Ok handler fails.
   */
  private javax.swing.JFrame frame;
  /**
   * Source of the initial field values and target of the values written back by Ok.
   */
  private Sk01p02           parent;

  /**
   * Red, centred message label on the last grid row. It starts as a string of spaces so the cell
   * has a width before any text is shown.
   */
  protected javax.swing.JLabel poruka;
  
  /**
   * Four account code fields on one row: only w_konto has a label and a tooltip, and w_konto1 to
   * w_konto3 sit to its right.
   */
  private javax.swing.JFormattedTextField w_konto;
  private javax.swing.JFormattedTextField w_konto1;
  private javax.swing.JFormattedTextField w_konto2;
  private javax.swing.JFormattedTextField w_konto3;
  private javax.swing.JFormattedTextField w_sifpartod;
  private javax.swing.JFormattedTextField w_sifpartdo;
  private javax.swing.JFormattedTextField w_iznos;
  private javax.swing.JFormattedTextField w_doiznos;
  private javax.swing.JFormattedTextField w_datumdo;
  
  /**
   * Comparison applied to w_brojracuna. The list holds ">=", "=" and "<=", and it is not editable,
   * so only these can be chosen.
   */
  private javax.swing.JComboBox           uvjetBrrac   ;
 
  private javax.swing.JFormattedTextField w_brojracuna;
  
  /**
   * button1 feeds uv_vikendas and button3 feeds uv_kreveti. button2 ("Ostali") sets neither, so
   * choosing it leaves both flags false.
   */
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;

  /**
   * Reads args[0] and the form's uv_ fields at once, so an empty args array or a null form throws
   * before any window is shown.
   */
  public Sk01p02_1(String[] args,Sk01p02 form) {
    
    super.setTitle("Uvjeti za odabir partnera ");
    parent = form;
    sNameOfPdf = args[0];
    
    // Centres the window at its default size. The call is repeated after setSize at the end,
    // because the final size changes the centred position.
    Fun.center(this);

    windowClosingEvent  =  new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
 	this.addWindowListener(new WindowAdapter()
               {
		public void windowClosing(WindowEvent e)
               	{
                      setVisible(false);
                      dispose();
                  }
              });

    try
    {
      // Loads the options. A failure is only printed, and the constructor goes on using the
      // defaults passed to opcije.get below.
      IniXml.IniXml();  //tu se ucitavaju opcije
    } 
    catch (Exception ep ) { ep.printStackTrace(); }
    
    dateFormat = IniXml.opcije.get( "dateFormat"     , "dd/MM/yyyy"  );
    helpDirectory = IniXml.opcije.get( "helpDirectory"  , "N/A" );

    // Integer pattern with no grouping, shared by the account, partner and invoice-count fields.
    // DecimalFormat parsing returns a Long for whole numbers but can return a Double for input
    // with a fraction, and the Ok handler casts these values to Long.
    DecimalFormat       f_sifpart = new DecimalFormat         ("#######0");
    // Amount pattern with grouping and two decimals: 1234567.5 shows as "1,234,567.50", using the
    // default locale's separator characters.
    DecimalFormat       f_iznos   = new DecimalFormat         ("###,###,##0.00");
    SimpleDateFormat    f_datum   = new SimpleDateFormat      ( dateFormat  ); 


    w_konto     = new javax.swing.JFormattedTextField (f_sifpart);
    w_konto1     = new javax.swing.JFormattedTextField (f_sifpart);
    w_konto2     = new javax.swing.JFormattedTextField (f_sifpart);
    w_konto3     = new javax.swing.JFormattedTextField (f_sifpart);
    w_sifpartod = new javax.swing.JFormattedTextField (f_sifpart);
    w_sifpartdo = new javax.swing.JFormattedTextField (f_sifpart);
    w_iznos     = new javax.swing.JFormattedTextField (f_iznos  );
    w_doiznos   = new javax.swing.JFormattedTextField (f_iznos  );
    w_datumdo   = new javax.swing.JFormattedTextField (f_datum  );
    w_brojracuna = new javax.swing.JFormattedTextField (f_sifpart);
    uvjetBrrac      = new javax.swing.JComboBox            ();
    uvjetBrrac      .addItem(">=");
    uvjetBrrac      .addItem("=");
    uvjetBrrac      .addItem("<=");
    uvjetBrrac      .setEditable(false); //dropdown
    
    

    // Seeds each field from the parent. Boxing into Long and Double gives getValue a Long or
    // Double to return later, even if the user never edits the field.
    w_konto.setValue            (new Long (parent.uv_konto        ));  
    w_konto1.setValue           (new Long (parent.uv_konto1       ));
    w_konto2.setValue           (new Long (parent.uv_konto2       ));
    w_konto3.setValue           (new Long (parent.uv_konto3       ));
    w_sifpartod.setValue           (new Long (parent.uv_sifpartod       ));
    w_sifpartdo.setValue           (new Long (parent.uv_sifpartdo       ));
    w_iznos    .setValue           (new Double (parent.uv_iznos          ));
    w_doiznos  .setValue           (new Double (parent.uv_doiznos        ));
    // The date is passed through unchanged, so uv_datumdo must be a Date (or null) for the date
    // format to display it.
    w_datumdo  .setValue           (            parent.uv_datumdo        ); 
    // A non-editable JComboBox ignores setSelectedItem for a value that is not in its list, so an
    // unknown uv_uvjetBrrac leaves the first item, ">=", selected.
    uvjetBrrac       .setSelectedItem (new String (parent.uv_uvjetBrrac     ));
    w_brojracuna      .setValue        (new Long (parent.uv_brojracuna      ));
    JLabel w_kontoLabel       = new JLabel (Fun.Convert("[ifra konta"));
    JLabel w_sifpartodLabel= new JLabel("Od partnera");
    JLabel w_sifpartdoLabel= new JLabel("Do partnera");
    JLabel w_iznosLabel      = new JLabel("Iznos dugovanja");
    JLabel w_doiznosLabel    = new JLabel("Do");
    JLabel w_datumdoLabel    = new JLabel("Do datuma");
    JLabel w_brojracunaLabel     =new JLabel("Broj(koli\u010dina) ra\u010duna");
    
    // Ties each label to its field for accessibility and label mnemonics.
    w_kontoLabel       .setLabelFor(w_konto);
    w_sifpartodLabel      .setLabelFor(w_sifpartod);
    w_sifpartdoLabel      .setLabelFor(w_sifpartdo);
    w_iznosLabel         .setLabelFor(w_iznos);
    w_doiznosLabel       .setLabelFor(w_doiznos);
    w_datumdoLabel       .setLabelFor(w_datumdo);
    w_brojracunaLabel       .setLabelFor(w_brojracuna);
    
    w_konto       .setToolTipText(Fun.Convert("[ifra konta za kojega se radi selekcija"));
    w_sifpartod      .setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
    w_sifpartdo      .setToolTipText(Fun.Convert("[ifra partnera do kojega se listaju podaci"));
    w_iznos         .setToolTipText(Fun.Convert("Najmanji iznos dugovanja koji se jo{ uzima u obzir"));
    w_doiznos       .setToolTipText(Fun.Convert("Najve}i iznos dugovanja koji se jo{ uzima u obzir"));
    w_datumdo       .setToolTipText("Datum do kojega se listaju podaci");
    uvjetBrrac     .setToolTipText(Fun.Convert("Uvjet za koli\u010dinu ra\u010duna"));
      
    // Column counts set only the preferred widths: 5 for codes, 12 for amounts, 6 for the date.
    w_konto       .setColumns  (5);
    w_konto1       .setColumns  (5);
    w_konto2       .setColumns  (5);
    w_konto3       .setColumns  (5);
    w_sifpartod      .setColumns  (5);
    w_sifpartdo      .setColumns  (5);
    w_iznos        .setColumns(12);
    w_doiznos      .setColumns(12);
    w_datumdo      .setColumns  (6);
    w_brojracuna       .setColumns(5);
    

    // The third argument is true only for button2, the default choice. The ButtonGroup below then
    // allows only one of the three to be selected.
    button1 = Fun.sredi_dugmice("samo Vikendaši", "resources/images/buttons/rb.gif", false);
    button2 = Fun.sredi_dugmice("Ostali","resources/images/buttons/rb.gif", true);
    button3 = Fun.sredi_dugmice("samo Kreveti", "resources/images/buttons/rb.gif", false);
    
    // Order of adding to the group does not affect the layout, which places button3, button1,
    // button2 from left to right on row 7.
    ButtonGroup group = new ButtonGroup();
    group.add(button3);
    group.add(button1);
    group.add(button2);
    
    poruka=new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder( 0 , 0, 0, 0));

    
// napravi pane sa podacima
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    // The same constraints object is reused for every cell, so this 5-pixel left inset and the
    // anchor and fill below apply to all components.
    c.insets.left = 5;
   
    textControlsPane.setLayout(gridbag);

         // Each cell below overwrites gridx, gridy, gridwidth and gridheight. Row 0 is never used,
         // and GridBagLayout gives an empty row no height.
         c.anchor  = GridBagConstraints.WEST;
         c.fill = GridBagConstraints.NONE;
         c.weightx = 0.0;
         c.weighty = 0.0;

         c.gridx = 0;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_kontoLabel, c);      
         textControlsPane.add(w_kontoLabel);
         
         c.gridx = 1;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_konto, c);
         textControlsPane.add(w_konto);
         
         c.gridx = 2;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_konto1, c);
         textControlsPane.add(w_konto1);
         c.gridx = 3;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_konto2, c);
         textControlsPane.add(w_konto2);
         c.gridx = 4;
         c.gridy = 1;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_konto3, c);
         textControlsPane.add(w_konto3);
         
         c.gridx = 0;
         c.gridy = 2;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpartodLabel, c);      
         textControlsPane.add(w_sifpartodLabel);
         
         c.gridx = 1;
         c.gridy = 2;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpartod, c);
         textControlsPane.add(w_sifpartod);

         c.gridx = 0;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpartdoLabel, c);      
         textControlsPane.add(w_sifpartdoLabel);
         
         c.gridx = 1;
         c.gridy = 3;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_sifpartdo, c);
         textControlsPane.add(w_sifpartdo);


         c.gridx = 0;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznosLabel, c);      
         textControlsPane.add(w_iznosLabel);

         
         c.gridx = 1;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_iznos, c);
         textControlsPane.add(w_iznos);

         c.gridx = 2;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_doiznosLabel, c);      
         textControlsPane.add(w_doiznosLabel);
         
         c.gridx = 3;
         c.gridy = 4;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_doiznos, c);
         textControlsPane.add(w_doiznos);

         c.gridx = 0;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumdoLabel, c);      
         textControlsPane.add(w_datumdoLabel);
          
                  c.gridx = 1;
         c.gridy = 5;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(w_datumdo, c);
         textControlsPane.add(w_datumdo);

         
          c.gridx = 0;
         c.gridy = 6;
         // The invoice-count label spans columns 0 and 1, so the operator combo starts in column
         // 2, lining up with w_konto1 and w_iznos's "Do" label.
         c.gridwidth = 2;
         c.gridheight = 1;
         gridbag.setConstraints(w_brojracunaLabel, c);      
         textControlsPane.add(w_brojracunaLabel);
          
         c.gridx = 2;
         c.gridy = 6;
         c.gridwidth = 1;
         c.gridheight = 1;
         gridbag.setConstraints(uvjetBrrac, c);
         textControlsPane.add(uvjetBrrac);
         
         
          c.gridx = 3;
          c.gridy = 6;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_brojracuna, c);
          textControlsPane.add(w_brojracuna);
          
          c.gridx = 0;
          c.gridy = 7;
          c.gridwidth = 1;
          c.gridheight = 1;
          
          gridbag.setConstraints(button3, c);
          textControlsPane.add(button3);
          
          c.gridx = 1;
          c.gridy = 7;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(button1, c);
          textControlsPane.add(button1);
          
          c.gridx = 2;
          c.gridy = 7;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(button2, c);
          textControlsPane.add(button2);
          
          // REMAINDER and CENTER are set last because c is never reset. The message label then
          // spans the whole row 8 and is centred.
          c.gridwidth = GridBagConstraints.REMAINDER;  //end row
          c.anchor    = GridBagConstraints.CENTER;
          c.gridx = 0;
          c.gridy = 8;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);

         // An empty-title titled border draws a plain frame, and the inner empty border adds 5
         // pixels of padding inside it.
         textControlsPane.setBorder
         (
                BorderFactory.createCompoundBorder
                (
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)
                )
         );

// big Pane
      JPanel leftPane = new JPanel();
      // Vertical box that holds only the criteria panel.
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      
      leftPane.add(textControlsPane);

//  panel za dugmad
      JPanel p             =        new JPanel();
      JButton wok          =        new JButton("Ok");
      JButton wcancel      =        new JButton("Izlaz");
      JButton whelp        =        new JButton("Pomo\u0107");
      
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      wok.addActionListener(
              
              new ActionListener()
              {
                   // Copies the criteria back to the parent, refreshes it, then always closes this
                   // window.
                   public void actionPerformed(ActionEvent e)
                   {
                       try
                       {
                           // Each account field has its own try, so a failed cast (for example a
                           // Double from "12.5") keeps that field's previous value in the parent
                           // and the remaining assignments still run.
                           try
                             {parent.uv_konto       = (Long) w_konto.getValue();}
                           catch (Exception e1){}
                           
                           try                           
                             {parent.uv_konto1      = (Long)w_konto1.getValue();}
                           catch (Exception e1){}
                           
                           try                            
                             {parent.uv_konto2      = (Long)w_konto2.getValue();}
                           catch (Exception e1){}
                           
                           try                            
                             {parent.uv_konto3      = (Long)w_konto3.getValue();}
                           catch (Exception e1){}
                           



                            // These lines have no local try. An exception here jumps to the outer
                            // catch, so the later assignments and pomrefresh are skipped and the
                            // fields already copied stay changed.
                            parent.uv_sifpartod      = (Long) w_sifpartod.getValue();
                            parent.uv_sifpartdo      = (Long) w_sifpartdo.getValue();
                            // Amounts are parsed from the displayed text rather than from
                            // getValue, so text that is typed but not yet committed to the field
                            // is still used.
                            parent.uv_iznos         = MyDouble.parseDouble(w_iznos.getText());
                            parent.uv_doiznos       = MyDouble.parseDouble(w_doiznos.getText());
                            parent.uv_datumdo       = (java.util.Date) w_datumdo.getValue();
                            
                            // A non-editable combo that has items always has a selection, so
                            // getSelectedItem is not null here.
                            parent.uv_uvjetBrrac  = (String) uvjetBrrac.getSelectedItem().toString();
                            try
                            {
                            // Like the account fields, a value that cannot be cast keeps the
                            // parent's previous invoice count.
                            parent.uv_brojracuna  = (Long  )w_brojracuna.getValue();
                            }        
                            
                                  catch (Exception e1){}
                            parent.uv_vikendas=button1.isSelected();
                            parent.uv_kreveti=button3.isSelected();
                            
                            // Reached only when every assignment above succeeded, so the parent
                            // refreshes with a complete set of criteria.
                            parent.pomrefresh(parent);
                        }    
                        catch (Exception er)
                        {
                            // Prints the stack trace and shows the exception message in an error
                            // dialog. The return does not stop the finally block from running.
                            er.printStackTrace();
                            Fun.ErrDialog(frame,er.getMessage()); 
                            return;
                        }
                        finally
                        {
                            // Runs after success and after the error path alike, so Ok always
                            // closes the window, even after an error dialog.
                            dispatchEvent(windowClosingEvent);
                        }
                   }
              }
      );
         
         
         // Hides and disposes the window directly, leaving the parent's criteria as they were.
         wcancel.addActionListener(
              
              new ActionListener()
              {
                   public void actionPerformed(ActionEvent e)
                   {
                      setVisible(false);
                      dispose();
                   }
              }
      );
         
        whelp  .addActionListener
      (
          new ActionListener() 
          {
            public void actionPerformed(ActionEvent event)
            {
              // Relative to the option value: with the "N/A" default the path becomes
              // "N/A/Sk01p02_1.pdf". A failure in Fun.run is only printed.
              String ppp[] = {helpDirectory+"/"+w_prghelp + ".pdf"};
              try
              {
                Fun.run(ppp);
              }     
              catch (Exception e) {e.printStackTrace();}
            }
          }
      );                

         p                 .add(wok);
         p                 .add(wcancel);
         p                 .add(whelp);
      
      // Lays the three buttons out left to right. The layout is set after the buttons are added,
      // which BoxLayout allows because it reads the children at layout time.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

// big panel
      JPanel contentPane = new JPanel();   
      // Stacks the criteria panel above the button row.
      BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
      contentPane.setLayout(box);         
         contentPane.add(leftPane);
         contentPane.add(p);
         
      this.setContentPane(contentPane);
      // Fixed 600 by 300 size, then re-centred for that size. The window is shown from inside the
      // constructor.
      this.setSize(600, 300);
      Fun.center(this);
      this.setVisible(true);
    }  
    
    /**
     * Required by the ActionListener interface. No component in this class registers the frame
     * itself, and each button uses its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) 
    {
    
    }
    
    /**
     * Takes a second parameter, so the JVM cannot use it as a program entry point. A caller must
     * pass the form, and the constructor has already made the window visible.
     */
    public static void main(String[] args,Sk01p02 form) 
    {
        Sk01p02_1 m = new Sk01p02_1(args,form);
        m.setVisible(true);
    }
}
