/*
 * Collects a company number and hands it to Ka10p01_5. The constructor loads the settings, builds
 * the PDF path sNameOfPdf, then lays out one integer field, a message line, and Ok and help
 * buttons. Ok passes the trimmed company text as the only element of an argument array to
 * Ka10p01_5.main and then resets the message. Help opens this screen's PDF from the help
 * directory.
 */
package hr.obradex.kasatrg.ka10p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ka10p01_4 extends MyJFrame implements ActionListener
  {
  private static final long serialVersionUID = 1L;
  /**
   * Grouping is off, so the company text is plain digits, e.g. 1234 rather than 1,234, when it is
   * passed on.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp ="Mp02p01_4";
  public String helpDirectory     ="";
  public String databaseDirectory ="";
  public String sNameOfPdf        ="";
  public String acrobatpath       ="";
  public String pdfDirectory      ="";

  public String    dbDriver       =""; 
  public String    dbUrl          =""; 
  public String    dbUser         ="";
  public String    dbPassword     ="";
  public Connection con;
  /**
   * Base name of the output PDF. It is joined as pdfDirectory + this value + ".pdf" with no
   * separator added, so pdfDirectory must end with its own separator: "out/" gives
   * "out/Programi.pdf".
   */
  public String naziv_cjenika="Programi";

  protected JLabel poruka;
  public String    werrmsg        ="";

  public  JFormattedTextField w_poduzece;
  Ka10p01_4 f1;

  public Ka10p01_4()
  {
    setTitle(Fun.Convert("[tampa programa za trgova\u010dku kasu") );
    f1=this;
    f1.setSize(350,240);
    
    // Load database properties
    try
    {
      // A failure to load the settings is only printed; the gets below still run.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
     ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo"); 
    acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
    // Built from pdfDirectory, so it must come after the settings are read.
    sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";    

    // Get connection
    con = IniXml.getConnection();

    f1.addWindowListener
    (
      new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
        }
      }
    );
      
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    w_poduzece     = new JFormattedTextField(cijeli_brojevi);
    JLabel w_poduzeceLabel      = new JLabel(Fun.Convert("Poduze}e : "));
    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_poduzece.setToolTipText("Poduzece za koje se listaju podaci"); 
    w_poduzeceLabel.setDisplayedMnemonic('P');
    w_poduzece.setColumns(5);

    // add a label at the bottom
    poruka = new JLabel( "                                      " ); 
    // The padded blank text set on poruka gives the label a starting width and height, so the
    // layout does not shift when a message appears.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red );
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
    
    //Layout the text controls in a panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
    c.anchor                = GridBagConstraints.EAST;
    c.fill                  = GridBagConstraints.NONE;    //reset to default
    c.weightx               = 0.0;                        //reset to default
    c.weighty               = 0.0;                        //reset to default

    c.gridx                 = 0;
    c.gridy                 = 0;
    c.gridwidth             = 1;
    c.gridheight            = 1;
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);

    c.anchor                = GridBagConstraints.WEST;
    c.gridx                 = 1;
    c.gridy                 = 0;
    c.gridwidth             = 1;
    c.gridheight            = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);

    c.gridwidth             = GridBagConstraints.REMAINDER; //end row
    c.anchor                = GridBagConstraints.CENTER;
    c.gridx                 = 0;
    // Row 1 holds nothing and takes no height, so the message sits directly under the company row
    // and spans the remaining columns.
    c.gridy                 = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka); 

    textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    //Layout the text controls in a panel
    JPanel leftPane   = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // we build a panel to contain the buttons
    JPanel p        = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          String[] wparm = { "" } ;
          // The field text is passed unchecked, so an empty field sends "" as the company
          // argument.
          wparm[0]= w_poduzece.getText().trim();
          Ka10p01_5 myprg=new Ka10p01_5();
          myprg.main(wparm);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("")); 
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        }
        // Runs after both success and failure, so the message always ends as a single space.
        poruka.setText(" ");
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      }
    });

    whelp.addActionListener(new ActionListener()
    {
      public void  actionPerformed(ActionEvent A)
      {
        String[] ppp =
        { 
          helpDirectory+"/"+w_prghelp+".pdf"
        };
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
    
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    //Put everything together
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);  
    setContentPane(contentPane);
    
    Fun.center(this);       
  }

  public void actionPerformed(ActionEvent e){
  }

  /**
   * Builds the frame and shows it; it takes no parent, unlike the delete screen.
   */
  public static void main(String args[])  
  {
    Ka10p01_4 tf = new Ka10p01_4();
    tf.setVisible(true);
  }

}
