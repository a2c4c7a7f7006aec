/*
 * Shows one stored program record from table k_tprg for confirmation and deletes it. The
 * constructor reads the company number and program name from args[0] and args[1], loads the
 * matching row's description and operator level into read-only fields, and only then builds the
 * form. If that read throws, it returns before any layout is set. The delete button runs both
 * field checks and, only when both pass, del_prg removes the row, shows a green confirmation,
 * disables itself and calls the parent's pomrefresh. The help button opens this screen's PDF from
 * the configured help directory.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ka10p01_3 extends MyJFrame implements ActionListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Integer format with grouping turned off, shared by the company and level fields, so their text
   * is plain digits, e.g. 1234 rather than 1,234; this keeps Integer.parseInt and the digit-count
   * checks working on getText().
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp         = "Mp02p01_3";
  public String helpDirectory     ="";
  public String databaseDirectory ="";
  public String sNameOfPdf        ="";
  public String acrobatpath       ="";
  public String pdfDirectory      ="";

  public String    dbDriver       =""; 
  public String    dbUrl          =""; 
  public String    dbUser         ="";
  public String    dbPassword     ="";
  /**
   * Connection taken from IniXml; it is fetched again before the read and again inside each
   * delete.
   */
  public Connection con;

  protected JLabel poruka;
  /**
   * Set only when no row matches during the read; it becomes the initial text of poruka, otherwise
   * poruka starts as a single space.
   */
  public String    werrmsg        ="";

  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_prg;
  public JFormattedTextField w_opis_programa;
  public JFormattedTextField w_nivo;
  Ka10p01_3 f1;
  /**
   * Owning window; its pomrefresh is called after a successful delete.
   */
  public Ka10p01 parent = null;

  /**
   * args must hold at least two entries: args[0] a parseable integer company number and args[1] a
   * program name. The parse of args[0] sits outside the try below, so a non-numeric value throws
   * NumberFormatException out of the constructor.
   */
  public Ka10p01_3 (String args[],Ka10p01 prnt)
  {
    setTitle("Brisanje programa za trgova\u010dku kasu");
    parent = prnt;
    f1=this;
    f1.setSize(750,240);

    // Load database properties
    try{
      // A failure to load the settings is only printed, and the gets below still run.
      IniXml.IniXml();
    }catch (Exception ep){
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo"); 
    acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
 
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
    w_poduzece          = new JFormattedTextField(cijeli_brojevi);
    w_prg               = new JFormattedTextField();
    w_opis_programa     = new JFormattedTextField();
    w_nivo              = new JFormattedTextField(cijeli_brojevi);
    
    JLabel w_poduzeceLabel               = new JLabel(Fun.Convert("Poduze}e : "));
    JLabel w_prgLabel                    = new JLabel("Program  : ");
    JLabel w_opis_programaLabel          = new JLabel("Opis programa : ");
    JLabel w_nivoLabel                   = new JLabel("Nivo operatera: ");
    
    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_prgLabel.setLabelFor(w_prg);
    w_opis_programaLabel.setLabelFor(w_opis_programa);
    w_nivoLabel.setLabelFor(w_nivo);
    
    w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
    w_prg.setToolTipText("Naziv programa"); 
    w_opis_programa.setToolTipText("Opis programa"); 
    w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9"); 
      
    // Popunjavanje tekst boksova iz predanih argumenata (poduzece, program)
    w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
    w_prg.setValue(args[1]);
    try{
      con = IniXml.getConnection();
      // Reads the company back from the field's formatted text, which with grouping off is the
      // same digits that were set from args[0].
      int wpom = Integer.parseInt(w_poduzece.getText());
      PreparedStatement stmt_read = con.prepareStatement("select * from k_tprg where poduzece = ? and prg = ?");
      stmt_read.setInt(1, wpom);
      stmt_read.setString(2, w_prg.getText());
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used. Column 3 is the description and column 4 the level,
      // parsed as an integer, so a non-numeric level lands in the catch.
      if (rs.next()) {
        w_opis_programa.setValue((rs.getString(3)).trim());
        w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4))));
      } else {
        werrmsg = Fun.Convert("Podaci misteriozno nestali "+w_prg.getText().trim()+" program ve} postoji");
      }
      rs.close();
      stmt_read.close();
    } catch( Exception sqle){
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
        // Returning here leaves the frame without fields, buttons or content pane, though main
        // still makes it visible.
        return;
    }  
        
    w_poduzeceLabel.setDisplayedMnemonic('P');
    w_poduzece.setColumns(5);
    w_prg.setColumns(20);
    w_opis_programa.setColumns(50);
    w_nivo.setColumns(2);
    
    // All four fields are display-only, so the delete uses exactly the key that was loaded.
    w_poduzece.setEditable(false);
    w_prg.setEditable(false);
    w_opis_programa.setEditable(false);
    w_nivo.setEditable(false);
    
    // A single space keeps the label's height reserved, so the layout does not jump when a message
    // is shown later.
    poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg); 
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
    //Layout the text controls in a panel
    JPanel textControlsPane     = new JPanel();
    GridBagLayout gridbag       = new GridBagLayout();
    GridBagConstraints c        = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
    // Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, so each label sits
    // flush against its field.
    c.anchor                    = GridBagConstraints.EAST;
    c.fill                      = GridBagConstraints.NONE;    //reset to default
    c.weightx                   = 0.0;                       //reset to default
    c.weighty                   = 0.0;                       //reset to default

    c.gridx                     = 0;
    c.gridy                     = 0;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);
    c.gridx                     = 0;
    c.gridy                     = 1;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_prgLabel, c);
    textControlsPane.add(w_prgLabel);
    c.gridx                     = 0;
    c.gridy                     = 2;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_opis_programaLabel, c);
    textControlsPane.add(w_opis_programaLabel);
    c.gridx                     = 0;
    c.gridy                     = 3;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_nivoLabel, c);
    textControlsPane.add(w_nivoLabel);
    c.anchor                    = GridBagConstraints.WEST;
    c.gridx                     = 1;
    c.gridy                     = 0;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
    c.gridx                     = 1;
    c.gridy                     = 1;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_prg, c);
    textControlsPane.add(w_prg);
    c.gridx                     = 1;
    c.gridy                     = 2;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_opis_programa, c);
    textControlsPane.add(w_opis_programa);
    c.gridx                     = 1;
    c.gridy                     = 3;
    c.gridwidth                 = 1;
    c.gridheight                = 1;
    gridbag.setConstraints(w_nivo, c);
    textControlsPane.add(w_nivo);
    c.gridwidth                 = GridBagConstraints.REMAINDER; //end row
    c.anchor                    = GridBagConstraints.CENTER;
    c.gridx                     = 0;
    // Rows 4 to 13 hold nothing and take no height in GridBagLayout, so the message sits directly
    // under the level row and spans the remaining columns.
    c.gridy                     = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

    //Layout the text controls in a panel
    JPanel leftPane             = new JPanel();
    BoxLayout leftBox           = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // we build a panel to contain the buttons na dnu ekrana
    JPanel p                    = new JPanel();
    JButton wok                 = new JButton("Brisati");
    JButton wcancel             = new JButton(Fun.Convert("Clear"));
    JButton whelp               = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_B);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      { 
        poruka.setText(" ");
        // The non-short-circuit & runs both checks even when the first fails. If both fail, the
        // level message overwrites the company one and focus is requested last on the level field.
        if(ctrl_poduzece()&ctrl_nivo())
        {
          if (!del_prg())
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Brisanje nije uspjelo"));
            return;
          }
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !") );
          // Disabling the button stops a second delete of a row that is already gone.
          wok.setEnabled(false);
          // Lets the parent window reload its data after the row was removed.
          parent.pomrefresh();
        }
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
          // Fun.run gets a one-element array holding the help PDF path.
          Fun.run(ppp);
        }
        catch (Exception e)
        { 
          e.printStackTrace();
        }
      }
    });
    
    // Actionlistener za ok imamo iznad 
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
   * Accepts a company text of 1 to 4 characters after trimming. For example, "12345" has length 5,
   * is rejected, and focus returns to the field. Unlike ctrl_nivo, it does not set the message
   * colour.
   */
  private boolean ctrl_poduzece()
  {
    if(w_poduzece.getText().trim().length() == 0)
    {
      w_poduzece.requestFocus();
      poruka.setText(Fun.Convert("Unos poduzece obavezan"));
      return false;
    } else {
      if(w_poduzece.getText().trim().length() > 4) 
      { 
        w_poduzece.requestFocus(); 
        poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki")); 
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts exactly one character after trimming, matching the 1-9 range in the tooltip. For
   * example, "10" has length 2 and is rejected.
   */
  private boolean ctrl_nivo()
  {
    if(w_nivo.getText().trim().length() == 0)
    {
      w_nivo.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
      return false;
    } else{
      if(w_nivo.getText().trim().length() > 1) 
      { 
        w_nivo.requestFocus(); 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki")); 
        return false;
      }
    }
    return true;
  }
  
  /**
   * Deletes the k_tprg row keyed by the trimmed company number and program name, using a
   * connection fetched again from IniXml. It returns true once executeUpdate completes, including
   * when no row matched. It returns false on any exception, including a non-numeric company text.
   */
  private boolean del_prg()
  {   
    try
    {
      // Create a statement
      con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement("delete from  k_tprg"
                +" where poduzece= ?"
                +" and  prg = ?");
      stmt.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
      stmt.setString(2, w_prg.getText().trim());
      // Prints the prepared statement to standard output before it runs.
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
      return true;
    } catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
        return false;
      }
    }
  
  /**
   * Takes the parent so the delete screen can refresh it, then builds the frame and shows it.
   */
  public static void main(String args[], Ka10p01 prnt) 
  {
    Ka10p01_3 tf = new Ka10p01_3 (args, prnt);
    tf.setVisible(true);
  }
}
